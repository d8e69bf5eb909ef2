/*
 * Stores one record's three int fields, two doubles and a float array, and serialises them to a
 * RandomAccessFile. The reading constructor and write use the same layout: three ints, two
 * doubles, a length int, then that many floats. A record written by write therefore reads back
 * field for field.
 */
import java.io.RandomAccessFile;

/**
 * One record of a tile: its pixel position, sample start and step, and samples.
 */
public class Reading
{
    public int u;
    public int v;
    public int r;
    public double mainValue;
    public double extraValue;
    public float[] strength;

    public Reading(int u, int v, int r, double start, double step, int columns, int rows, float[] data)
    {
        this.u = u;
        this.v = v;
        this.r = r;
        // The start and step arguments are stored under the names mainValue and extraValue.
        this.mainValue = start;
        this.extraValue = step;
        // The array is sized columns*rows whatever data holds: surplus data is dropped and missing
        // entries stay 0. For example, 2 columns, 3 rows and 4 data values leave the last two
        // entries at 0.0.
        this.strength = new float[columns * rows];
        System.arraycopy(data, 0, strength, 0, Math.min(data.length, strength.length));
    }

    public Reading(RandomAccessFile file) throws Exception
    {
        u = file.readInt();
        v = file.readInt();
        r = file.readInt();
        mainValue = file.readDouble();
        extraValue = file.readDouble();
        // The stored length sizes the array, so a negative length throws
        // NegativeArraySizeException.
        strength = new float[file.readInt()];
        for (int i = 0; i < strength.length; i++)
        {
            strength[i] = file.readFloat();
        }
    }

    public void write(RandomAccessFile file) throws Exception
    {
        file.writeInt(u);
        file.writeInt(v);
        file.writeInt(r);
        file.writeDouble(mainValue);
        file.writeDouble(extraValue);
        file.writeInt(strength.length);
        for (int i = 0; i < strength.length; i++)
        {
            file.writeFloat(strength[i]);
        }
    }

    public void fillWeights(float[] target)
    {
        // Copies the overlap only; a longer target keeps its remaining entries.
        System.arraycopy(strength, 0, target, 0, Math.min(strength.length, target.length));
    }
}
// end class
