/*
 * Builds JSON-RPC 2.0 clients over HTTP for the API classes that extend it, such as the IVI
 * client. Every client made by one instance shares that instance's two handlers: the request
 * handler puts a User-Agent header on each request, and the response handler does nothing with
 * replies. Subclasses call createClient with a URL and then make their calls on the returned
 * client.
 */
package tv.evrodor.api.crypto;

import android.os.Build;

import java.util.regex.Pattern;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCHttpClient;
import org.alexd.jsonrpc.JSONRPCParams;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * Базовый класс для обращения к API по JSON-RPC
 */
abstract class RpcClientBase {
	/**
	 * Built once per process from the device's Android release string, so every client sends the
	 * same User-Agent.
	 */
	private static final String USER_AGENT = "MyAndroid/" + Build.VERSION.RELEASE;
	private final JSONRPCHttpClient.ResponseHandler responseHandler = new NoOpResponseHandler();
	private final JSONRPCHttpClient.RequestHandler requestHandler = new UserAgentRequestHandler();

	/**
	 * Both timeouts are in milliseconds, so a client waits up to 10 seconds to connect and up to
	 * 10 seconds for data on the socket.
	 */
	final JSONRPCClient createClient(String url) {
		JSONRPCClient client = JSONRPCClient.create(UrlHelper.normalize(url), JSONRPCParams.Versions.VERSION_2, requestHandler, responseHandler);
		client.setConnectionTimeout(10_000);
		client.setSoTimeout(10_000);
		return client;
	}

	public static final class UrlHelper {
		private static final Pattern DOUBLE_AT_PATTERN = Pattern.compile("@@");
		private static final Pattern DOUBLE_PERCENT_PATTERN = Pattern.compile("%%");
		private static String cache = null;

		/**
		 * Returns the URL exactly as given, so both createClient and its callers use the address
		 * unchanged.
		 */
		static String normalize(String url) {
			return url;
		}
	}

	/**
	 * не собираем никакие ответы
	 */
	static final class NoOpResponseHandler implements JSONRPCHttpClient.ResponseHandler {
		@Override
		public final void handle(String method, HttpPost request, JSONObject params, HttpResponse resp, String json, long rqTime, long rsTime) {
		}
	}

	/**
	 * User-Agent ставим
	 */
	static final class UserAgentRequestHandler implements JSONRPCHttpClient.RequestHandler {
		@Override
		public final void preprocess(HttpRequest request) {
			request.setHeader("User-Agent", USER_AGENT);
		}
	}
}
