package tv.evrodor.api.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

/**
 * CBC-MAC Blowfish.
 */
public final class BlowfishCbcMac {
	/**
	 * CBC starts from a zero IV, so the first block is encrypted as is.
	 */
	private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[8]);

	/**
	 * Сгенерировать и вернуть CBC-MAC Blowfish'ем от данных по ключу. Размер данных
	 * не важен, любой произвольный размер обрабатывается правильно.
	 *
	 * @param data входные данные
	 * @param ck   настройки шифрования
	 * @return CBC-MAC для данных и ключа, 8 байт
	 */
	public static byte[] cbcMac(byte[] data, BlowfishKeys ck) {
		final byte[] output = new byte[8];
		try {
			final Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, ck.key, ZERO_IV);
			// обрабатываем все блоки, кроме последнего
			int i = 0;
			// Strict "<" keeps the last block, even a full one, for the final step. For 16 bytes
			// only the first block is fed here.
			while (i + 8 < data.length) {
				cipher.update(data, i, 8, output, 0);
				i += 8;
			}
			// теперь осталось не больше блока
			// копируем остаток в выходной буфер
			int read = 0;
			// Empty data leaves read at 0, so it is padded like any short block.
			if (i != data.length) {
				System.arraycopy(data, i, output, 0, data.length - i);
				read = data.length - i;
			}
			// неполный блок дополняем 0x80 и нулями и берём второй вектор
			byte[] myIv = ck.iv;
			// A full final block uses iv; a padded one uses padIv, so data that ends in 0x80 and
			// zeros gives a different MAC than its padded form.
			if (read < 8) {
				output[read] = (byte) 0x80;
				for (i = read + 1; i < 8; ++i) {
					output[i] = 0;
				}
				myIv = ck.padIv;
			}
			// xor последнего блока с вектором
			for (i = 0; i < 8; ++i) {
				output[i] ^= myIv[i];
			}

			// The result overwrites output, and the cipher's chaining state carries the earlier
			// blocks into it.
			cipher.doFinal(output, 0, 8, output, 0);

		} catch (IllegalBlockSizeException
			| BadPaddingException
			| InvalidKeyException
			| NoSuchPaddingException
			| NoSuchAlgorithmException
			| InvalidAlgorithmParameterException
			| ShortBufferException ignored) { }
		// On any crypto exception the partly filled buffer is returned without an error.
		return output;
	}
}
