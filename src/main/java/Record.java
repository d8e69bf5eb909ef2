/**
 * One record of a Context: a value per schema column and its samples.
 */
public class Record
{
    /**
     * Each record gets its own values and metrics objects.
     */
    protected BaseValue values = new StringListValue();
    protected Metrics metrics = new Metrics();

    public BaseValue getValues()
    {
        return values;
    }

    public Metrics getMetrics()
    {
        return metrics;
    }
}
// end class
