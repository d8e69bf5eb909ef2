/**
 * Empty class; it declares nothing beyond its name.
 */
public class DocumentBase
{
}
