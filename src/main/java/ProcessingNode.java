/**
 * A named node with a count, value arrays and an owning {@code DataTable}.
 */
public class ProcessingNode
{
    protected String name =null;
    protected boolean enabled = false;
    protected int count = 0;
    protected long[] values = null;
    public int[] indices = null;
    protected boolean active = true;
    /**
     * Returned by getOwner; nothing in this class assigns it, so it remains null unless a subclass
     * sets it.
     */
    protected  DataTable owner = null;
    
    public String getName() {return name;}
    
    public boolean isEnabled() {return enabled;}
 
    public int getCount() {return count;}
    
    public long[] getValues() {return values;}
    
    // Counts instances made while ErrorLog.debug is set
    public static int instanceCount = 0;
    /**
     * Adds to the shared static instanceCount only while ErrorLog.debug is true, so instances
     * built with debugging off are not counted.
     */
    public ProcessingNode()
    {
    	if (ErrorLog.debug)
    	{
    		ProcessingNode.instanceCount += 1;
    	}
    	// Repeats the defaults the field initializers already gave.
    	enabled = false;
    	count = 0;
    	active = true;
    }

    public void setName(String s)
    {
        name = s;
    }

    public DataTable getOwner()
    {
        return owner;
    }
    
    /**
     * Does nothing in this class.
     */
    protected void prepare()
        throws Exception
    {
    }
    
    /**
     * Returns true for every argument and ignores all three parameters in this class.
     */
    public boolean isValid(int minI, int limI, int j)
        throws Exception
    {
        return true;
    }
}
