package tv.evrodor.api.crypto;

import android.text.TextUtils;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONObject;

public final class IviApiClient extends RpcClientBase {
	/**
	 * Static, so the timestamp is shared by all instances for up to 8 minutes.
	 */
	private static String timestamp;
	private static long tokenExpiry;

	/**
	 * Получить временную метку API IVI и вернуть JSON-RPC клиент с подписанным адресом
	 * для запроса с переданными данными.
	 *
	 * @param ver версия приложения
	 * @param params передаваемые данные
	 * @param ck набор настроек для подписи
	 *
	 * @return JSON-RPC-клиент со включённой подписью и прочими атрибутами запроса
	 * @throws JSONRPCException случилось непредвиденное
	 */
	public final JSONRPCClient signedRequest(int ver, final JSONObject params, BlowfishKeys ck)
		throws JSONRPCException {

		final String url = UrlHelper.normalize("https://api.ivi.ru/light/");
		if (ck == null) {
			// Thrown as Error, not JSONRPCException, so callers catching the declared type will
			// not see it.
			throw new Error("where is the key?");
		}

		// взять временную метку
		if (TextUtils.isEmpty(timestamp) || tokenExpiry < System.currentTimeMillis()) {
			timestamp = createClient("https://api.ivi.ru/light/").callString("da.timestamp.get");
			tokenExpiry = System.currentTimeMillis() + 8 * 60 * 1000;
		}

		final String key = timestamp;
		// The signed text is the timestamp followed by the params JSON, in the platform default
		// charset. The server must see the same bytes.
		final byte[] macData = (key + params.toString()).getBytes();
		final byte[] cbcMac = BlowfishCbcMac.cbcMac(macData, ck);
		// The 8-byte MAC becomes 16 lowercase hex chars in the sign parameter.
		final String encKey = HexUtil.toHex(cbcMac).toLowerCase();
		return createClient(url + "?app_version=" + ver + "&ts=" + key + "&sign=" + encKey);
	}
}
