/**
 * Callback receiving an event identified by a string key, with an arbitrary payload.
 */
public interface KeyedListener
{
    public void onNamedEvent(String key, Object payload);
}
