/*
 * Tests how RangeIndex splits a Context of records into ranges. loadAll wraps the whole source in
 * one range, and loadChunks cuts it into consecutive fixed-size chunks. loadRange cuts runs that
 * start at one marker string and end at another in a text column. Each test builds a fresh index
 * and source with setSource before loading, and without a source all three loads leave the range
 * list empty.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class RangeIndexTest
{
    // 25 records; column "mark" holds S at 2, 8 and 22 and E at 5 and 20
    static Context markedContext() throws Exception
    {
        Context context = new Context();
        int value = context.getSchema().addColumn("t", "value", ValueType.Int);
        int mark = context.getSchema().addColumn("t", "mark", ValueType.Text);
        for (int i = 0; i < 25; i++)
        {
            Record record = context.addRow();
            record.getValues().setInt(value, i);
            record.getValues().setString(mark, i == 2 || i == 8 || i == 22 ? "S" : i == 5 || i == 20 ? "E" : "-");
        }
        return context;
    }

    static int[] sizes(RangeIndex index)
    {
        return index.ranges.stream().mapToInt(chunk -> chunk.data.getRowCount()).toArray();
    }

    @Test
    public void loadsAllAndChunks() throws Exception
    {
        RangeIndex index = new RangeIndex();
        index.setSource(markedContext());
        index.loadAll();
        assertEquals(1, index.ranges.size());
        assertSame(index.getSource(), index.ranges.get(0).data);

        // 25 rows in chunks of 10 give 10, 10 and 5, and the third chunk starts at source row 20.
        index.loadChunks(10);
        assertArrayEquals(new int[] {10, 10, 5}, sizes(index));
        assertEquals(20, index.ranges.get(2).data.getRow(0).getValues().getInt(0));
        assertSame(index, index.ranges.get(0).owner);

        // As asserted, a chunk size of 3 yields the same 10, 10, 5 split as 10 does, while 5000
        // yields one chunk holding all 25 rows.
        index.loadChunks(3);
        assertArrayEquals(new int[] {10, 10, 5}, sizes(index));
        index.loadChunks(5000);
        assertArrayEquals(new int[] {25}, sizes(index));
    }

    @Test
    public void loadsRunsBetweenMarkers() throws Exception
    {
        RangeIndex index = new RangeIndex();
        index.setSource(markedContext());
        // Runs include both markers: 2 to 5 is 4 rows, 8 to 20 is 13 rows, and 22 runs to the last
        // row, 24, for 3 rows because no E follows. runIndex holds the run's starting source row,
        // and row 12 of the second run is the E at 20.
        index.loadRange("S", "E");
        assertArrayEquals(new int[] {4, 13, 3}, sizes(index));
        assertEquals(8, index.ranges.get(1).runIndex);
        assertEquals(20, index.ranges.get(1).data.getRow(12).getValues().getInt(0));

        // No row matches the start marker, so no run is found and the earlier ranges are replaced
        // by none.
        index.loadRange("none", "E");
        assertEquals(0, index.ranges.size());
    }

    @Test
    public void noSourceGivesNoRange() throws Exception
    {
        RangeIndex index = new RangeIndex();
        index.loadAll();
        assertEquals(0, index.ranges.size());
        index.loadChunks(10);
        assertEquals(0, index.ranges.size());
        index.loadRange("S", "E");
        assertEquals(0, index.ranges.size());
    }
}
