/**
 * Callback receiving the changed BaseComponent and the sender it was notified with.
 */
public interface ComponentListener
{
    public void onChanged(BaseComponent component, Object sender);
}
