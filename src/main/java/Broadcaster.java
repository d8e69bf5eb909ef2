/*
 * Passes a value on to ValueListeners held by weak references, so registration does not keep a
 * listener reachable. dispatch calls each live listener in registration order and skips collected
 * ones without removing them from the list. The first exception a listener throws is logged and
 * ends that dispatch.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class Broadcaster
{
    public void addListener(ValueListener listener)
    {
        try
        {
            if (listener != null)
            {
                listeners.add(new WeakReference<>(listener));
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void dispatch(Object value)
    {
        try
        {
            Iterator<WeakReference<ValueListener>> iterator = listeners.iterator();

            while (iterator.hasNext())
            {
                WeakReference<ValueListener> listenerRef = iterator.next();
                ValueListener listener = listenerRef.get();

                if (listener != null)
                {
                    listener.onValue(value);
                }
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    /**
     * Unlike addListener and dispatch, this method does not catch exceptions.
     */
    public void clearListeners()
    {
        this.listeners.clear();
    }

    protected ArrayList<WeakReference<ValueListener>> listeners =
        new ArrayList<>();
}
// end class
