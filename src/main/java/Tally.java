/**
 * Per-id counter whose count, state and timestamp start at zero, tied to a fixed owner; buckets
 * stays null until assigned.
 */
public class Tally
{
    public int id;
    public int count;
    public int state;
    public long timestamp;

    public int[] buckets;

    final Parent owner;

    public Tally(Parent owner, int id)
    {
        this.owner = owner;
        this.count = 0;
        this.state = 0;
        this.timestamp = 0;

        this.id = id;
    }
}
// end class
