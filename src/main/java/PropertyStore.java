/*
 * Keeps int and double settings as strings in a java.util.Properties and persists them to a file.
 * The put methods convert with Integer.toString or Double.toString. The get methods parse the text
 * back and fall back to the caller's default.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyStore
{
    protected Properties properties = new Properties();

    public void putInt(String key, int value)
    {
        properties.setProperty(key, Integer.toString(value));
    }

    public void putDouble(String key, double value)
    {
        properties.setProperty(key, Double.toString(value));
    }

    public int getInt(String key, int defaultValue)
    {
        try
        {
            // A missing key gives null, and parseInt rejects null with NumberFormatException;
            // malformed text fails the same way, and both cases return defaultValue.
            return Integer.parseInt(properties.getProperty(key));
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    public double getDouble(String key, double defaultValue)
    {
        try
        {
            // Catches any Exception, so a missing key and unparsable text both yield defaultValue.
            return Double.parseDouble(properties.getProperty(key));
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    public void saveTo(String path) throws Exception
    {
        try (FileOutputStream out = new FileOutputStream(path))
        {
            properties.store(out, null);
        }
    }

    public void loadFrom(String path) throws Exception
    {
        try (FileInputStream in = new FileInputStream(path))
        {
            // Clearing first means keys absent from the file do not survive a load; if the file
            // cannot be opened, the clear never runs.
            properties.clear();
            properties.load(in);
        }
    }
}
// end class
