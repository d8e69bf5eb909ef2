/**
 * Holds a width and height with hit, miss and eviction counts starting at zero, tied to a fixed
 * CounterOwner.
 */
public class Counters
{
    public int width;
    public int height;
    public int hits;
    public int misses;
    public int evictions;

    final CounterOwner owner;

    public Counters(CounterOwner owner, int width, int height)
    {
        this.owner = owner;
        this.hits = 0;
        this.misses = 0;
        this.evictions = 0;
        this.width = width;
        this.height = height;
    }
}
// end class
