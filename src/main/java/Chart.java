/**
 * Empty class: it declares no fields, methods or supertype.
 */
public class Chart
{
}
