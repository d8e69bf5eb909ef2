/*
 * Declares the abstract contract for a typed value store addressed by index: typed setters and
 * getters that may throw, removal and sorting of items, RandomAccessFile I/O and copying.
 * Subclasses hold the data. The two concrete methods here only notify listeners through the
 * inherited dispatch, passing this whole value.
 */
import java.io.RandomAccessFile;

/**
 * A named, typed value; its listeners hear of each change.
 */
public abstract class BaseValue extends Broadcaster
{
    protected String message;

    public abstract String getLabel();

    public abstract void removeAt(int index);

    public abstract void sortItems(int length);

    public abstract void writeTo(RandomAccessFile raf) throws Exception;

    public abstract void readFrom(RandomAccessFile raf) throws Exception;

    public abstract BaseValue copy();

    public abstract ValueType getValueType();

    public abstract void setBoolean(int index, boolean value) throws Exception;

    public abstract boolean getBoolean(int index) throws Exception;

    public abstract void setInt(int index, int value) throws Exception;

    public abstract int getInt(int index) throws Exception;

    public abstract void setFloat(int index, float value) throws Exception;

    public abstract float getFloat(int index) throws Exception;

    public abstract void setDouble(int index, double value) throws Exception;

    public abstract double getDouble(int index) throws Exception;

    public abstract void setString(int index, String value) throws Exception;

    public abstract String getString(int index, int depth) throws Exception;

    public abstract String getItem(int index) throws Exception;

    public void validate()
    {
        // Only broadcasts this value; no checking happens at this level.
        dispatch(this);
    }

    public void markChanged(int index)
    {
        // The index is not used here, so listeners receive the whole value, not the position that
        // changed.
        dispatch(this);
    }
}
// end class
