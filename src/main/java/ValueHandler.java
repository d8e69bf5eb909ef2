/**
 * Callback that receives a Record2 together with row and column objects.
 */
public interface ValueHandler {

    public void handle(Record2 couple, Object row, Object col);

}
