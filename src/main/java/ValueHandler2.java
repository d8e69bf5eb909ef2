/**
 * Callback with separate entry points for text values and double values.
 */
public interface ValueHandler2 {
   void onText(String value);

   void onNumber(double value);
}
