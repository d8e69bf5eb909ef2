/**
 * Single-method callback that receives a value of any type as an Object.
 */
public interface ValueListener {
   void onValue(Object value);
}
