import javax.swing.JFrame;

/**
 * Holds the application's main frame; the application hands it in.
 */
public class AppHolder
{
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppHolder instance = new AppHolder();

    protected JFrame frame = null;

    public static AppHolder getInstance()
    {
        return instance;
    }

    public JFrame getFrame()
    {
        return frame;
    }

    public void setFrame(JFrame frame)
    {
        this.frame = frame;
    }
}
// end class
