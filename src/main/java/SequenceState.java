/**
 * SequenceModified is the only constant, so values() has length one.
 */
public enum SequenceState
{
    SequenceModified
}
