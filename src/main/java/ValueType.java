/**
 * Column value types, each with a lowercase Description. typeFromDescription matches that text
 * exactly and falls back to Text for unknown input or null; for example, "INT" gives Text.
 */
public enum ValueType
{
    Double("double"),
    Float("float"),
    Int("int"),
    Short("short"),
    Bool("bool"),
    Text("text");

    public final String Description;

    ValueType(String description)
    {
        this.Description = description;
    }

    public static ValueType typeFromDescription(String description)
    {
        for (ValueType type : values())
        {
            if (type.Description.equals(description))
            {
                return type;
            }
        }
        return Text;
    }
}
// end enum
