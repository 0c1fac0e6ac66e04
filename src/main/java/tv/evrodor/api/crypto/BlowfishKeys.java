package tv.evrodor.api.crypto;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import junit.framework.Assert;

/**
 * Одиночная «пачка» настроек bf-cbc-mac'а: ключ шифрования и два вектора инициализации
 */
public class BlowfishKeys {
	public final Key key;
	public final byte[] iv;
	public final byte[] padIv;
	private final byte[] keyData;

	/**
	 * По строковому представлению BF-ключа и двум векторам инициализации мака
	 *
	 * @param key   ключ в виде hex-строки
	 * @param iv    hex-строка
	 * @param padIv hex-строка
	 */
	public BlowfishKeys(String key, String iv, String padIv) {
		// Fails fast on null, since fromHex would return null and SecretKeySpec needs key bytes.
		Assert.assertNotNull(key); Assert.assertNotNull(iv); Assert.assertNotNull(padIv);
		this.keyData = HexUtil.fromHex(key);
		// Both vectors are XORed into the last 8-byte block, so each must decode to at least 8
		// bytes.
		this.iv = HexUtil.fromHex(iv);
		this.padIv = HexUtil.fromHex(padIv);
		this.key = new SecretKeySpec(keyData, "Blowfish");
	}
}
