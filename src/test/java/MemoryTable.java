/*
 * Implements DataTable in memory for the tests. Rows are lists of strings, and every typed setter
 * and getter goes through setText and getText using Java's toString and parse methods. Column
 * names and types sit in two parallel lists indexed by column number. Rows are ragged: a row holds
 * only as many cells as have been written, and a read past its end returns a blank cell rather
 * than throwing. A few operations throw UnsupportedOperationException.
 */
import java.util.ArrayList;

/**
 * Test helper: an in-memory DataTable, cells kept as text.
 */
public class MemoryTable extends DataTable
{
    protected String name;
    protected ArrayList<String> columnNames = new ArrayList<>();
    protected ArrayList<ValueType> columnTypes = new ArrayList<>();
    protected ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public MemoryTable(String name)
    {
        this.name = name;
    }

    public void loadFile(String fname) { throw new UnsupportedOperationException(); }
    /**
     * dirty is a field inherited from DataTable.
     */
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public int getRowOffset(int i) { return 0; }
    public void setRowOffset(int i, int j) { }
    public java.text.Format getFormat() { return null; }
    public String getName() { return name; }
    public void setName(String s) { name = s; }
    public void clearRows() { rows.clear(); }
    public void clearColumns() { columnNames.clear(); columnTypes.clear(); }
    public void setBool(int row, int col, boolean val) { setText(row, col, Boolean.toString(val)); }
    /**
     * parseBoolean gives false for any text other than true in any letter case, so blank cells
     * read as false.
     */
    public boolean getBool(int i, int j) { return Boolean.parseBoolean(getText(i, j)); }
    public void setInt(int row, int col, int val) { setText(row, col, Integer.toString(val)); }
    /**
     * Parses the stored text, so a blank or non-integer cell throws NumberFormatException.
     */
    public int getInt(int i, int j) { return Integer.parseInt(getText(i, j)); }
    public void setFloat(int row, int col, float val) { setText(row, col, Float.toString(val)); }
    public float getFloat(int i, int j) { return Float.parseFloat(getText(i, j)); }
    public void setDouble(int row, int col, double val) { setText(row, col, Double.toString(val)); }
    public double getDouble(int i, int j) { return Double.parseDouble(getText(i, j)); }

    public void setText(int row, int col, String s)
    {
        ArrayList<String> cells = rows.get(row);
        // Pads the row with blank cells up to col, so writing column 3 of an empty row leaves
        // cells 0 to 2 blank; a row index past the end still throws.
        while (cells.size() <= col)
        {
            cells.add("");
        }
        cells.set(col, s);
    }

    public String getText(int i, int j)
    {
        ArrayList<String> cells = rows.get(i);
        return j < cells.size() ? cells.get(j) : "";
    }

    public String formatCell(int i, int j, int k) { return getText(i, j); }
    /**
     * Unknown type descriptions fall back to Text through typeFromDescription.
     */
    public void defineColumn(String s, String s1) { addColumn(s, ValueType.typeFromDescription(s1)); }
    public int getColumnCount() { return columnNames.size(); }
    public boolean hasColumn(String s) { return columnNames.contains(s); }

    public int addColumn(String s, ValueType valuetype)
    {
        // A duplicate name keeps its first type and returns its existing index.
        if (!hasColumn(s))
        {
            columnNames.add(s);
            columnTypes.add(valuetype);
        }
        return indexOfColumn(s);
    }

    public ArrayList<String> getColumnNames() { return columnNames; }
    public String getColumnName(int i) { return columnNames.get(i); }
    public ValueType getColumnType(int i) { return columnTypes.get(i); }
    /**
     * Returns -1 when the name is absent, as ArrayList.indexOf does, unlike Schema's -9999.
     */
    public int indexOfColumn(String s) { return columnNames.indexOf(s); }
    public void setValue(int i, double d) { throw new UnsupportedOperationException(); }
    public void reset() { clearRows(); clearColumns(); }
    public void loadFromSource(String columnName, ColumnSource source) { throw new UnsupportedOperationException(); }

    /**
     * Only grows the table; a smaller count leaves the existing rows in place.
     */
    public void setRowCount(int i)
    {
        while (rows.size() < i)
        {
            addRow();
        }
    }

    public int getRowCount() { return rows.size(); }
    public void removeRow(int i) { rows.remove(i); }
    public void removeColumn(int i) { columnNames.remove(i); columnTypes.remove(i); }

    public int addRow()
    {
        rows.add(new ArrayList<>());
        return rows.size() - 1;
    }

    /** adds a row of cells given as text */
    public void add(Object... cells)
    {
        int row = addRow();
        for (int col = 0; col < cells.length; col++)
        {
            // String.valueOf turns a null cell into the text null, and numbers into their toString
            // form.
            setText(row, col, String.valueOf(cells[col]));
        }
    }
}
