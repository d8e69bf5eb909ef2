/*
 * Keeps three parallel lists of table names, column names and types, so a column's index is its
 * position in all three. Lookups scan linearly, match both table and column, and return -9999 when
 * nothing matches. Adding the same pair twice returns the first index.
 */
import java.util.ArrayList;

/**
 * Columns named by table and column; a column's index is its position.
 */
public class Schema
{
    protected ArrayList<String> tables = new ArrayList<>();
    protected ArrayList<String> columns = new ArrayList<>();
    protected ArrayList<ValueType> types = new ArrayList<>();

    public int addColumn(String table, String column, ValueType type)
    {
        int index = indexOf(table, column);
        // An existing table and column pair returns its old index and keeps its first type; the
        // new type is ignored.
        if (index != -9999)
        {
            return index;
        }
        tables.add(table);
        columns.add(column);
        types.add(type);
        return columns.size() - 1;
    }

    public boolean hasColumn(String table, String column)
    {
        return indexOf(table, column) != -9999;
    }

    public ValueType getColumnType(String table, String column)
    {
        int index = indexOf(table, column);
        if (index == -9999)
        {
            // Null signals that the pair is not in the schema.
            return null;
        }
        return types.get(index);
    }

    public int indexOf(String table, String column)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            if (tables.get(i).equals(table) && columns.get(i).equals(column))
            {
                return i;
            }
        }
        return -9999;
    }
}
// end class
