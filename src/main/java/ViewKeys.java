/**
 * Six public string constants, each built once at class load by passing a literal through decode,
 * so readers see only the finished values.
 */
public class ViewKeys {
   public static final String lookupKey1;
   public static final String lookupKey2;
   public static final String lookupKey3;
   public static final String lookupKey4;
   public static final String lookupKey5;
   public static final String lookupKey6;

   // XORs every character with a repeating five-value key.
   private static String decode(String str) {
      // toCharArray works on a copy, so the literal is untouched; the key cycles every five
      // positions, so characters 0, 5 and 10 share the first key value.
      char[] chars = str.toCharArray();
      int index = 0;

      while (index < chars.length) {
         int deoKey;
         switch (index % 5) {
            case 0:
               deoKey = 48;
               break;
            case 1:
               deoKey = 91;
               break;
            case 2:
               deoKey = 95;
               break;
            case 3:
               deoKey = 11;
               break;
            default:
               deoKey = 95;
         }

         chars[index] = (char)(chars[index] ^ deoKey);
         ++index;
      }

      return new String(chars).intern();
   }

   static {
      // Assignment order does not matter, because each call uses only its own literal.
      lookupKey6 = decode("");
      lookupKey1 = decode("");
      lookupKey4 = decode("");
      lookupKey3 = decode("");
      lookupKey5 = decode("");
      lookupKey2 = decode("");
   }
}
