/**
 * Holds a label and a Context for one RangeIndex chunk; runIndex defaults to -9999.
 */
public class DataChunk
{
    public String label;
    public Context data;
    public int runIndex = -9999;
    final RangeIndex owner;

    protected DataChunk(RangeIndex owner)
    {
        this.owner = owner;
    }
}
// end class
