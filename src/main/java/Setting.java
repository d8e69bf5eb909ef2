/**
 * Describes one configurable setting of a Group, with range, step, display format and value type.
 * A new instance starts disabled, with type Int, an empty description and the shared default key.
 */
public class Setting
{
    public boolean enabled;
    public int order;
    public int channelIndex;
    public int min;
    public int max;
    public int step;
    public String unit;
    public String format;
    public int precision;
    public String key;
    public String description;
    public ValueType valueType;

    final Group group;

    /**
     * Built once at class load by XORing each char with a key chosen by its position modulo 5;
     * every new Setting starts with this same interned string.
     */
    private static final String defaultKey;

    /**
     * The numeric fields keep Java's default of 0, and unit and format stay null, because the
     * constructor does not set them.
     */
    public Setting(Group group)
    {
        int pass = ProcessingNode.instanceCount;
        this.group = group;
        this.enabled = false;
        this.key = defaultKey;
        this.description = "";
        this.valueType = ValueType.Int;

        if (pass != 0)
        {
            ErrorLog.toggled = !ErrorLog.toggled;
        }
    }

    static
    {
        char[] b = "".toCharArray();

        for (int i = 0; i < b.length; i++)
        {
            char c = b[i];
            int m;

            switch (i % 5)
            {
                case 0:
                    m = 0x3B;
                    break;

                case 1:
                    m = 0x57;
                    break;

                case 2:
                    m = 0x54;
                    break;

                case 3:
                    m = 0x31;
                    break;

                default:
                    m = 0x36;
                    break;
            }

            b[i] = (char)(c ^ m);
        }

        defaultKey = new String(b).intern();
    }
}
// end class
