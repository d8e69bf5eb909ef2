/**
 * Processing step taking a Context and an int sample, exposing size, ratio, capacity and
 * readiness.
 */
public interface Stage
{
    public void process(Context context, int sample) throws Exception;

    public int size();

    public float ratio();

    public int capacity();

    public boolean isReady();
}
// end interface
