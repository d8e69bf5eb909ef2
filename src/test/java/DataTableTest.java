/*
 * JUnit 5 tests of DataTable behaviour through MemoryTable. They cover copying to and from a
 * Context, appending one table to another, sameness and numeric checks on cells, nearest-row
 * selection, and text, CSV and filtered export into a temporary folder. typedTable builds a
 * two-row fixture with one column of each common type. The assertions pin exact strings and
 * indexes, so they record the expected conversions and output formats.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DataTableTest
{
    /**
     * JUnit supplies a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    /**
     * Each call builds a new table, so a test that changes it cannot affect another test.
     */
    static MemoryTable typedTable()
    {
        MemoryTable table = new MemoryTable("t");
        table.addColumn("d", ValueType.Double);
        table.addColumn("i", ValueType.Int);
        table.addColumn("b", ValueType.Bool);
        table.addColumn("f", ValueType.Float);
        table.addColumn("s", ValueType.Text);
        table.add(1.5, 7, true, 2.5f, "alpha");
        table.add(-3.0, 42, false, 0.25f, "beta gamma");
        return table;
    }

    @Test
    public void copyToContextAndBack()
    {
        Context context = new Context();
        // copyTo is expected to register each column under the table name t in the Context's
        // schema and to add one record per row.
        typedTable().copyTo(context);

        Schema schema = context.getSchema();
        assertEquals(2, context.getRowCount());
        assertEquals(ValueType.Bool, schema.getColumnType("t", "b"));
        assertEquals(42, assertDoesNotThrow(() -> context.getRow(1).getValues().getInt(schema.indexOf("t", "i"))));
        assertEquals("beta gamma", assertDoesNotThrow(() -> context.getRow(1).getValues().getItem(schema.indexOf("t", "s"))));

        // The target lists its columns in a different order, omits f, and adds x, which the
        // Context lacks.
        MemoryTable back = new MemoryTable("t");
        back.addColumn("i", ValueType.Int);
        back.addColumn("b", ValueType.Bool);
        back.addColumn("d", ValueType.Double);
        back.addColumn("s", ValueType.Text);
        back.addColumn("x", ValueType.Text);
        // Expected result: cells are matched by column name and come back in the target's order.
        // The unmatched x gets no cell, so each row holds four.
        back.copyFrom(context);
        assertEquals(2, back.getRowCount());
        // Numbers come back in Java's toString form: 1.5 stays 1.5, and -3.0 keeps its decimal.
        assertEquals(List.of("7", "true", "1.5", "alpha"), back.rows.get(0));
        assertEquals(List.of("42", "false", "-3.0", "beta gamma"), back.rows.get(1));
    }

    @Test
    public void appendTableAddsRowsAndTypedColumns()
    {
        MemoryTable table = new MemoryTable("a");
        table.addColumn("i", ValueType.Int);
        table.add(1);
        MemoryTable other = new MemoryTable("b");
        other.addColumn("s", ValueType.Text);
        other.addColumn("i", ValueType.Int);
        other.add("x", 2);
        other.add("y", 3);

        // Expected to return 1; exactly one column of other, s, is new to this table, and the row
        // count goes from 1 to 3.
        assertEquals(1, table.appendTable(other));
        assertEquals(3, table.getRowCount());
        // The new column s lands after i, at index 1, with the Text type it had in other.
        assertEquals(ValueType.Text, table.getColumnType(1));
        // Row 2 is other's second row; since other lists s before i, the values must have been
        // matched by name, not position.
        assertEquals("3", table.getText(2, table.indexOfColumn("i")));
        assertEquals("y", table.getText(2, table.indexOfColumn("s")));
    }

    @Test
    public void allSameAndNumericCells() throws Exception
    {
        MemoryTable table = new MemoryTable("t");
        table.addColumn("same", ValueType.Int);
        table.addColumn("mixed", ValueType.Int);
        table.add(4, 4);
        table.add(4, 5);
        // allSame is true only when every row holds the same value in the named column.
        assertTrue(table.allSame("same"));
        assertFalse(table.allSame("mixed"));

        // 12.5 in an Int column still counts as numeric, so the check depends on whether the text
        // parses as a number, not on the column type.
        table.add("12.5", "word");
        assertTrue(table.isNumericCell(2, 0));
        assertFalse(table.isNumericCell(2, 1));
        // An out-of-range column gives false rather than an exception.
        assertFalse(table.isNumericCell(2, -1));
    }

    // the x, y and value column names are hidden strings: x and y are both "",
    // the value column is the table's name
    @Test
    public void selectAndFindNearest() throws Exception
    {
        MemoryTable table = new MemoryTable("t");
        table.addColumn("", ValueType.Double);
        table.addColumn("t", ValueType.Int);
        table.add(0.0, 100);
        table.add(5.0, 200);
        table.add(10.0, 300);

        assertTrue(table.selectNearest(6, 4));
        assertEquals(1, table.selectedRow);
        assertEquals(200, table.selectedValue);
        assertTrue(table.changed);
        // Asserted false after this second call, so changed does not stay set once raised.
        table.selectNearest(5, 5);
        assertFalse(table.changed);

        assertTrue(table.findNearest(9, 9));
        assertEquals(2, table.hitRow);
        assertEquals(300, table.hitValue);

        // With the value column removed, both lookups are expected to throw instead of returning
        // false.
        table.removeColumn(1);
        assertThrows(Exception.class, () -> table.selectNearest(0, 0));
        assertThrows(Exception.class, () -> table.findNearest(0, 0));
    }

    @Test
    public void exportsAsTextCsvAndFiltered() throws Exception
    {
        MemoryTable table = new MemoryTable("t");
        table.addColumn("a", ValueType.Int);
        table.addColumn("name", ValueType.Text);
        table.add(1, "one");
        table.add(3, "three");
        table.add(5, "five");

        Path text = dir.resolve("t.txt");
        // saveText writes a header line plus one line per row, with each cell left-justified in 13
        // characters, so three rows give four lines.
        table.saveText(text.toString());
        List<String> lines = Files.readAllLines(text);
        assertEquals(4, lines.size());
        assertEquals(String.format("%-13s%-13s", "a", "name"), lines.get(0));
        assertEquals(String.format("%-13s%-13s", "3", "three"), lines.get(2));

        // the separator is a hidden string, left empty
        Path csv = dir.resolve("t.csv");
        table.saveCsv(csv.toString());
        assertEquals(List.of("aname", "1one", "3three", "5five"), Files.readAllLines(csv));

        Path filtered = dir.resolve("f.csv");
        // Only the header and the row with a equal to 3 remain; 1 and 5 fall outside 2 to 4.
        table.saveFiltered(filtered.toString(), "a", 2, 4);
        assertEquals(List.of("aname", "3three"), Files.readAllLines(filtered));
    }

    @Test
    public void saveWithSuffixReportsAFailedSave()
    {
        MemoryTable table = typedTable();
        // The parent folder of this path does not exist.
        String missingFolder = dir.resolve("missing").resolve("x").toString();
        // The save must fail, and it must not create the missing folder along the way.
        assertThrows(Exception.class, () -> table.saveWithSuffix(missingFolder));
        assertFalse(Files.exists(dir.resolve("missing")));
    }
}
