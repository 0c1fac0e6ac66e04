package tv.evrodor.api.crypto;

/**
 * Утилиты для кодирования hex-строк в данных и обратно
 */
public final class HexUtil {
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3',
		'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Создаёт hex-строку для данных данных. Верхний регистр, без '0x'
	 * в начале.
	 *
	 * @param bytes данные
	 *
	 * @return строка из данных, null, если данные null, пустую строку, если данные пустые.
	 */
	public static String toHex(byte... bytes) {
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte v : bytes) {
			// The mask and shift give digits 0..15 for negative bytes too: (byte)0xAB gives "AB".
			builder.append(HEX_DIGITS[(v & 0xF0) >> 4]).append(HEX_DIGITS[v & 0xF]);
		}
		return builder.toString();
	}

	/**
	 * Создаёт набор байт из hex-строки. Не ждёт начального 0x.
	 *
	 * @param s строка
	 *
	 * @return набор байт, null, если строка null, или пустой набор, если строка пуста.
	 */
	public static byte[] fromHex(CharSequence s) {
		if (s == null) {
			return null;
		}
		int length = s.length();
		if (length == 0) {
			return new byte[0];
		}
		// An odd length gives length/2 bytes, but the loop then reads charAt(length) and throws.
		byte[] result = new byte[length / 2];
		for (int v = 0; v < length; v += 2) {
			// Character.digit returns -1 for a non-hex char, which silently corrupts the byte.
			result[v / 2] = (byte) ((Character.digit(s.charAt(v), 16) << 4) +
				(Character.digit(s.charAt(v + 1), 16)));
		}
		return result;
	}
}
