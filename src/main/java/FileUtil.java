/*
 * Static wrappers that build a java.io.File from a path and return the result of its exists or
 * delete.
 */
import java.io.File;

public class FileUtil
{
    public static boolean exists(String path)
    {
        return new File(path).exists();
    }

    public static boolean delete(String path)
    {
        return new File(path).delete();
    }
}
// end class
