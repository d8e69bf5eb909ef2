/**
 * Holds nineteen public constant strings, all produced once when the class loads. The static
 * initializer passes each array literal through unscramble and stores the results in the fields by
 * array position. unscramble XORs each character with a mask chosen by the character's position
 * modulo five, so running it again on its output gives back the input.
 */
public class EncodedStrings
{
	/**
	 * Strings decoded at class-load time by {@link #unscramble(String)}.
	 * After initialization, access via the public fields.
	 */
	public static final String encodedTextL, encodedTextS, encodedTextE, encodedTextC, encodedTextH,
		encodedTextQ, encodedTextR, encodedTextG, encodedTextN, encodedTextI, encodedTextJ, encodedTextD,
		encodedTextB, encodedTextM, encodedTextF, encodedTextO, encodedTextA, encodedTextK, encodedTextP;
	
	//
	// Static initializer to decode the strings.
	//
	static
	{
		String[] strings = {"", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", ""};
		int i;
		
		for(i = 0; i < strings.length; i++)
			strings[i] = unscramble(strings[i]);
		
		// Array position decides which field gets which string, not the order the fields are
		// declared in: index 0 goes to encodedTextP.
		encodedTextP = strings[0];
		encodedTextL = strings[1];
		encodedTextS = strings[2];
		encodedTextE = strings[3];
		encodedTextC = strings[4];
		encodedTextH = strings[5];
		encodedTextQ = strings[6];
		encodedTextR = strings[7];
		encodedTextG = strings[8];
		encodedTextN = strings[9];
		encodedTextI = strings[10];
		encodedTextJ = strings[11];
		encodedTextD = strings[12];
		encodedTextB = strings[13];
		encodedTextM = strings[14];
		encodedTextF = strings[15];
		encodedTextO = strings[16];
		encodedTextA = strings[17];
		encodedTextK = strings[18];
	}

	// XORs each character with a repeating five-value sequence.
	private static String unscramble(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			// Positions 0 to 4 use 102, 73, 82, 98 and 43, and then the cycle repeats, so position
			// 7 uses 82.
			switch (i % 5)
			{
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 73;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 98;
					break;
				default:
					mask = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
