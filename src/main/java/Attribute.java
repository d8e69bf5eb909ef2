/**
 * Plain record of a label, value kind, size and position; position starts at -9999.
 */
public class Attribute
{
    public String label;
    public ValueType kind;
    public int size;
    public int position = -9999;
}
// end class
