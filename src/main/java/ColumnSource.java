/**
 * Empty interface with no methods; MemoryTable.loadFromSource takes one as a parameter.
 */
public interface ColumnSource
{
}
