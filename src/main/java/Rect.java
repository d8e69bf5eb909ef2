/**
 * Mutable rectangle bounds plus an index defaulting to -9999 and a validity flag defaulting to
 * false.
 */
public class Rect
{
	public double left;
	public double top;
	public double right;
	public double bottom;
	public int index = -9999;
	public boolean valid = false;
}
