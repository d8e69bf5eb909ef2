/**
 * Static error sink: report forwards to log, which prints the stack trace to standard error; the
 * four flags are plain public booleans.
 */
public class ErrorLog
{
    public static boolean debug = false;
    public static boolean flag = false;
    public static boolean toggled = false;
    public static boolean toggleFlag = false;

    public static void log(Exception e)
    {
        e.printStackTrace();
    }

    public static void report(Exception e)
    {
        log(e);
    }
}
// end class
