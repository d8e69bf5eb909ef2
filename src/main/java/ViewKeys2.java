/**
 * Seventeen public string constants, each built once at class load by passing a literal through
 * decode; readers use them as plain static fields.
 */
public class ViewKeys2 {
   public static final String settingKey01;
   public static final String settingKey02;
   public static final String settingKey03;
   public static final String settingKey04;
   public static final String settingKey05;
   public static final String settingKey06;
   public static final String settingKey07;
   public static final String settingKey08;
   public static final String settingKey09;
   public static final String settingKey10;
   public static final String settingKey11;
   public static final String settingKey12;
   public static final String settingKey13;
   public static final String settingKey14;
   public static final String settingKey15;
   public static final String settingKey16;
   public static final String settingKey17;

   // XORs every character with a repeating five-value key.
   private static String decode(String str) {
      // Works on a copied array, so the input string stays unchanged.
      char[] chars = str.toCharArray();
      int index = 0;

      while (index < chars.length) {
         int decodeKey;
         // The position modulo 5 picks the key; for example, index 7 gives 2 and uses 122.
         switch (index % 5) {
            case 0:
               decodeKey = 45;
               break;
            case 1:
               decodeKey = 38;
               break;
            case 2:
               decodeKey = 122;
               break;
            case 3:
               decodeKey = 90;
               break;
            default:
               decodeKey = 81;
         }

         // XOR with a value below 128 changes only the low seven bits of the char, so the cast
         // back to char loses nothing.
         chars[index] = (char)(chars[index] ^ decodeKey);
         ++index;
      }

      // intern returns the canonical instance, so the constants also compare equal with ==.
      return new String(chars).intern();
   }

   static {
      // Java requires each static final field without an initializer to be assigned exactly once
      // in this block; the order is free because each call uses only its own literal.
      settingKey12 = decode("");
      settingKey05 = decode("");
      settingKey03 = decode("");
      settingKey16 = decode("");
      settingKey04 = decode("");
      settingKey13 = decode("");
      settingKey08 = decode("");
      settingKey09 = decode("");
      settingKey07 = decode("");
      settingKey02 = decode("");
      settingKey17 = decode("");
      settingKey11 = decode("");
      settingKey10 = decode("");
      settingKey14 = decode("");
      settingKey01 = decode("");
      settingKey06 = decode("");
      settingKey15 = decode("");
   }
}
