/**
 * Its one method, prepare, only sets the context's ready flag to true.
 */
public class DataQueries
{
    public static void prepare(Context context)
    {
        context.setReady(true);
    }
}
// end class
