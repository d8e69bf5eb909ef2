/*
 * Abstract base for named, sized components that build a Swing JComponent and refresh themselves
 * when a watched value changes. The constructor clamps the dimensions and substitutes fallback
 * name, label and settings. onValue, the ValueListener callback, calls the subclass refresh and
 * then passes the change on to registered ComponentListeners. Listeners are held through weak
 * references, so registering does not keep them alive, and notifyListeners prunes the ones already
 * collected. All the value-access methods throw by default; subclasses that support them override
 * them.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JComponent;

public abstract class BaseComponent implements ValueListener
{
    protected PropertyStore settings;
    protected String name;
    protected String label;
    protected int width;
    protected int height;
    protected ArrayList<WeakReference<ComponentListener>> listeners =
        new ArrayList<>();

    /**
     * Fallback texts built once at class load: index 0 replaces an empty label, index 1 an empty
     * name, and index 2 is the message of every default accessor's exception.
     */
    private static final String[] strings =
    {
        stringBuild(""),
        stringBuild(""),
        stringBuild("")
    };

    /**
     * Returns the text with each char XORed with a key chosen by its position modulo 5 (positions
     * 0 to 4 use 60, 51, 43, 71 and 97), interned so equal results share one instance.
     */
    private static String stringBuild(String text)
    {
        char[] b = text.toCharArray();

        for (int i = 0; i < b.length; i++)
        {
            int m;

            switch (i % 5)
            {
                case 0:
                    m = 60;
                    break;

                case 1:
                    m = 51;
                    break;

                case 2:
                    m = 43;
                    break;

                case 3:
                    m = 71;
                    break;

                default:
                    m = 97;
                    break;
            }

            b[i] = (char)(b[i] ^ m);
        }

        return new String(b).intern();
    }

    public PropertyStore getSettings()
    {
        return this.settings;
    }

    public String getName()
    {
        return this.name;
    }

    public String getLabel()
    {
        return this.label;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    /**
     * Default for components without text; it throws with the shared message in strings[2], as do
     * the other value accessors below.
     */
    public String getText() throws Exception
    {
        throw new Exception(strings[2]);
    }

    public double interpolate(double a, double b, double c) throws Exception
    {
        throw new Exception(strings[2]);
    }

    public int evaluate(int a, int b, int c) throws Exception
    {
        throw new Exception(strings[2]);
    }

    public ArrayList<String> getItems() throws Exception
    {
        throw new Exception(strings[2]);
    }

    public String lookupValue(String key) throws Exception
    {
        throw new Exception(strings[2]);
    }

    public double evaluateNamed(String key, double a, double b, double c) throws Exception
    {
        throw new Exception(strings[2]);
    }

    public int evaluateNamedInt(String key, int a, int b, int c) throws Exception
    {
        throw new Exception(strings[2]);
    }

    public abstract JComponent createComponent();

    public abstract void refresh();

    /**
     * Negative width or height becomes 0, e.g. -5 gives 0. A null name or label makes isEmpty
     * throw, which the catch only logs, so the later fields stay unset and settings stays null in
     * that case.
     */
    public BaseComponent(PropertyStore settings, String name, String label, int width, int height)
    {
        try
        {
            this.width = Math.max(width, 0);
            this.height = Math.max(height, 0);
            this.name = name;

            if (this.name.isEmpty())
            {
                this.name = strings[1];
            }

            this.label = label;

            if (this.label.isEmpty())
            {
                this.label = strings[0];
            }

            this.settings = settings;

            // A missing store is replaced with a new PropertyStore, so after a normal construction
            // getSettings does not return null.
            if (this.settings == null)
            {
                this.settings = new PropertyStore();
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Refresh runs before the listeners are told, so they see the updated state; the sender passed
     * on is null, not the value source.
     */
    @Override
    public void onValue(Object sender)
    {
        try
        {
            refresh();
            notifyListeners(null);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void clearListeners()
    {
        try
        {
            this.listeners.clear();
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Null listeners are ignored; the same listener added twice is stored twice and notified
     * twice.
     */
    public void addListener(ComponentListener listener)
    {
        try
        {
            if (listener != null)
            {
                this.listeners.add(new WeakReference<>(listener));
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Listeners are called from the last registered to the first. An exception from any listener
     * is logged and ends the pass, so the earlier-registered listeners are not notified that time.
     */
    public void notifyListeners(Object sender)
    {
        try
        {
            // Walk backwards so collected listeners can be removed in place.
            for (int listenerIndex = this.listeners.size() - 1; listenerIndex >= 0; listenerIndex--)
            {
                ComponentListener listener = this.listeners.get(listenerIndex).get();

                if (listener != null)
                {
                    listener.onChanged(this, sender);
                }
                else
                {
                    this.listeners.remove(listenerIndex);
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
}
// endclass
