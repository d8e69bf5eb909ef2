import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TileCacheTest
{
    @TempDir
    Path dir;

    // the lookups' table and column names are hidden strings, all empty: one
    // column ("", "") gives each record's value, x, y and pixel position
    static void addRecord(Context context, int at, int samples) throws Exception
    {
        Record record = context.addRow();
        record.getValues().setInt(context.getSchema().addColumn("", "", ValueType.Int), at);
        float[] data = new float[samples];
        for (int i = 0; i < samples; i++)
        {
            data[i] = at + i;
        }
        record.getMetrics().setWeights(data, samples);
        record.getMetrics().setStart(at * 0.5);
        record.getMetrics().setStep(0.25);
    }

    @Test
    public void gathersRecordsIntoTilesAndUploadsThem() throws Exception
    {
        TileCache cache = new TileCache(dir.toString());
        // With cells 100 apart and maxValue 200 there are three tiles, at 0, 100 and 200.
        cache.configure(100, 40);
        cache.maxValue = 200;
        Context context = new Context();
        addRecord(context, 10, 5);
        addRecord(context, 95, 5);
        // 50 lies 50 from both 0 and 100, beyond the radius of 40.
        addRecord(context, 50, 5);   // outside the radius of its cell
        addRecord(context, -5, 5);   // below minValue
        addRecord(context, 205, 5);  // above maxValue
        // Within reach of cell 0, but with no samples it is not added, so cell 0 holds only the
        // record at 10.
        addRecord(context, 12, 0);   // no samples
        cache.load(context);

        assertEquals(3, cache.size());
        assertEquals(100.0, cache.getX(1));
        assertEquals(100.0, cache.getY(1));
        assertEquals(1, cache.items.get(0).entries.size());
        assertEquals(1, cache.items.get(1).entries.size());
        // The tile at 200 stays empty because 205 is above maxValue.
        assertEquals(0, cache.items.get(2).entries.size());

        Context buffer = new Context();
        cache.items.get(1).uploadToBuffer(buffer);
        assertEquals(1, buffer.getRowCount());
        Record record = buffer.getRow(0);
        assertEquals(95, record.getValues().getInt(buffer.getSchema().indexOf("", "")));
        Metrics metrics = record.getMetrics();
        // The start is 95 × 0.5 = 47.5, carried through unchanged along with the 0.25 step.
        assertEquals(47.5, metrics.getStart());
        assertEquals(0.25, metrics.getStep());
        // held in a block of columns x rows = 1 x 10 samples, zero past the data
        float[] samples = new float[metrics.getCount()];
        metrics.copyTo(samples);
        assertArrayEquals(new float[] {95, 96, 97, 98, 99, 0, 0, 0, 0, 0}, samples);
    }
}
