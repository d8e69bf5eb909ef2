import java.util.ArrayList;

/**
 * Ordered, initially empty list of Setting entries; reset has an empty body.
 */
public class Group
{
    public ArrayList<Setting> entries = 
        new ArrayList<>();

    public void reset()
    {

    }
}
// end class
