/**
 * Enum with a single constant, Interactive, and no fields or methods.
 */
public enum UpdateMode
{
    Interactive
}
