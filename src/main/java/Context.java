/*
 * Holds records in insertion order, all sharing one Schema. addRow appends a new Record and
 * returns it for the caller to fill, and getRow reads by position.
 */
import java.util.ArrayList;

/**
 * The data set: an ordered list of records on one schema.
 */
public class Context
{
    protected Schema schema;
    protected ArrayList<Record> rows = new ArrayList<>();
    protected boolean ready = false;

    public Context()
    {
        // Each Context built this way gets its own empty Schema.
        this(new Schema());
    }

    public Context(Schema schema)
    {
        this.schema = schema;
    }

    public Schema getSchema()
    {
        return schema;
    }

    public Record addRow()
    {
        Record row = new Record();
        rows.add(row);
        return row;
    }

    public Record getRow(int index)
    {
        // An index outside 0 to getRowCount()-1 throws IndexOutOfBoundsException, as ArrayList.get
        // does.
        return rows.get(index);
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }
}
// end class
