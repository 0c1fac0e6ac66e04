/*
 * A Volley request that sends the caller's parameters, plus a session entry and app_version, and
 * decodes the JSON reply with Gson into the caller's class. The result goes to the handler's
 * deliver together with the request. For GET, getUrl moves every parameter into the query string
 * and empties the map, so getParams then returns an empty map. For other methods the parameters
 * stay in the map, and Volley sends them as the body.
 */
package tv.evrodor.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.evrodor.entities.login.Account;

public final class IviRequest<T> extends Request<T> {

  private final Map<String, String> params;
  private final StringBuilder urlBuilder;

  private final IviResponseHandler<T> handler;
  private final Class<T> responseType;

  public abstract static class IviResponseHandler<T> implements Response.Listener<T> {

    /**
     * Left empty because results arrive through deliver, which deliverResponse calls in place of
     * the listener.
     */
    public void onResponse(T response) {
      // empty stub.
    }

    public abstract void deliver(T response, IviRequest request);
  }

  public IviRequest(String url, Class<T> klass, Map<String, String> params, IviResponseHandler<T> handler, Response.ErrorListener errorListener) {
    this(Method.GET, url, klass, params, handler, errorListener);
  }

  public IviRequest(int method, String url, Class<T> klass, Map<String, String> params, IviResponseHandler<T> handler, Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.handler = handler;
    this.responseType = klass;
    this.urlBuilder = new StringBuilder(url);
    // Copies the caller's map, so adding session and app_version never changes it; a null map
    // makes putAll throw.
    this.params = new HashMap<>();
    this.params.putAll(params);

    String sid = Account.getIviSid();
    if (!TextUtils.isEmpty(sid)) {
      this.params.put("session", sid);
    }
    this.params.put("app_version", Account.getIviAppVersion());

    // timeout 15s, retries 2, backoff mult 1
    setRetryPolicy(new DefaultRetryPolicy(15000, 2, 1));
  }

  /**
   * Unlike the other constructor, this one adds neither a session nor app_version, and always uses
   * GET.
   */
  public IviRequest(Map<String, String> params, String url, Class<T> klass, IviResponseHandler<T> handler, Response.ErrorListener errorListener) {
    super(Method.GET, url, errorListener);
    this.handler = handler;
    this.responseType = klass;
    this.urlBuilder = new StringBuilder(url);
    this.params = new HashMap<>();
    this.params.putAll(params);
    // timeout 15s, retries 2, backoff mult 1
    setRetryPolicy(new DefaultRetryPolicy(15000, 2, 1));
  }

  @Override
  public final String getUrl() {
    if (getMethod() == Method.GET) {
      int count = 1;
      // GET parameters are appended to the URL and removed from the map
      Iterator<Map.Entry<String, String>> it = this.params.entrySet().iterator();
      Map.Entry<String, String> pairs;
      while (it.hasNext()) {
        pairs = it.next();
        if (count == 1) {
          this.urlBuilder.append("?")
              .append(pairs.getKey()).append("=")
              .append(Uri.encode(pairs.getValue()));
        } else {
          this.urlBuilder.append("&")
              .append(pairs.getKey()).append("=")
              .append(Uri.encode(pairs.getValue()));
        }
        // Removing each pair means a later call appends nothing more, while urlBuilder keeps the
        // query, so repeated calls return the same URL.
        it.remove();
        count++;
      }
    }
    return urlBuilder.toString();
  }

  @Override
  protected final Map<String, String> getParams() throws AuthFailureError {
    return this.params;
  }

  @Override
  protected final Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      Gson gson = new Gson();
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      // Wraps a top-level array so it can map onto an object with a result field: [1,2] becomes
      // {result:[1,2]}.
      if (json.startsWith("[") && json.endsWith("]")) { // array
        json = "{result:" + json + "}";
      }
      // Bad charsets and malformed JSON both reach the error listener as a ParseError, not as an
      // exception.
      return Response.success(gson.fromJson(json, this.responseType), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      Log.w("IviRequest", e);
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      Log.w("IviRequest", e);
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected final void deliverResponse(T response) {
    handler.deliver(response, this);
  }
}
