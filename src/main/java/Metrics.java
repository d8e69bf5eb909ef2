/**
 * A record's samples, with the position of the first one and their interval.
 */
public class Metrics
{
    /**
     * Starts as an empty array, so getCount is 0 until setWeights runs.
     */
    protected float[] samples = new float[0];
    protected double start = 0.0;
    protected double step = 0.0;

    public int getCount()
    {
        return samples.length;
    }

    public void copyTo(float[] target)
    {
        // Copies only as many samples as both arrays hold: a short target gets a prefix, and a
        // long one keeps its tail untouched.
        System.arraycopy(samples, 0, target, 0, Math.min(samples.length, target.length));
    }

    public void setWeights(float[] source, int count)
    {
        // Replaces the array rather than filling the old one; count must not exceed source.length
        // or arraycopy throws.
        samples = new float[count];
        System.arraycopy(source, 0, samples, 0, count);
    }

    public double getStart()
    {
        return start;
    }

    public void setStart(double start)
    {
        this.start = start;
    }

    public double getStep()
    {
        return step;
    }

    public void setStep(double step)
    {
        this.step = step;
    }
}
// end class
