package com.dataeye.serial;

/**
 * Text form of binary data: two lower-case hex digits a byte, safe in file names and preferences.
 */
public class Codec {

	/**
	 * Index is a 4-bit value 0..15, giving one digit for each nibble.
	 */
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String encode(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask is needed because >> sign-extends negative bytes: 0xA5 gives 0xFFFFFFFA,
			// masked to 0xA, digit 'a'.
			out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
			out[2 * i + 1] = DIGITS[data[i] & 0x0F];
		}
		return new String(out);
	}

	public static byte[] decode(String text) {
		byte[] out = new byte[text.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// An odd trailing character is dropped. A non-hex pair throws NumberFormatException.
			out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
