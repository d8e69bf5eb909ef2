/**
 * Empty class; no fields, methods or supertype are declared.
 */
public class Parent
{
}
