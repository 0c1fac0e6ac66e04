/*
 * A Volley JSON request whose body is the caller's params as a JSON object. getUrl also puts those
 * params, plus the entries from Account.getStartSid, into a UTF-8 encoded query string. Replies
 * are decoded with Gson into the caller's class and passed to the handler's deliver along with the
 * request.
 */
package tv.evrodor.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.evrodor.entities.login.Account;

public final class KartinaJsonRequest<T> extends JsonRequest<T> {

  private final Map<String, String> params;

  private final KartinaJsonResponseHandler<T> handler;
  private final Class<T> responseType;
  private final String baseUrl;

  public abstract static class KartinaJsonResponseHandler<T> implements Response.Listener<T> {

    public void onResponse(T response) {
      // empty stub.
    }

    public abstract void deliver(T response, KartinaJsonRequest request);
  }

  public KartinaJsonRequest(String baseUrl, Class<T> klass, Map<String, String> params, KartinaJsonResponseHandler<T> handler, Response.ErrorListener errorListener) {
    this(Method.GET, baseUrl, klass, params, handler, errorListener);
  }

  public KartinaJsonRequest(int method, String baseUrl, Class<T> klass, Map<String, String> params, KartinaJsonResponseHandler<T> handler, Response.ErrorListener errorListener) {
    // The body is built before the getStartSid entries are added, so it holds only the caller's
    // own entries.
    super(method, baseUrl, (new JSONObject(params)).toString(), handler, errorListener);
    this.params = new HashMap<>();
    this.baseUrl = baseUrl;
    this.responseType = klass;
    this.handler = handler;
    // Writes into the caller's map, so the caller sees the getStartSid entries after construction.
    params.putAll(Account.getStartSid());
    this.params.putAll(params);
    setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1.0f));
  }

  @Override
  public final String getUrl() {
    // Builds a fresh URL on each call from baseUrl and the map, which is left unchanged, so
    // repeated calls give the same string.
    StringBuilder urlBuilder = new StringBuilder(baseUrl);
    int count = 1;
    String key, value;
    for (Map.Entry<String, String> entry : params.entrySet()) {
      try {
        // URLEncoder form-encodes, so a space becomes + and the value a&b becomes a%26b.
        key = URLEncoder.encode(entry.getKey(), "UTF-8");
        value = URLEncoder.encode(entry.getValue(), "UTF-8");
        if (count == 1) {
          urlBuilder.append("?")
              .append(key).append("=")
              .append(value);
        } else {
          urlBuilder.append("&")
              .append(key).append("=")
              .append(value);
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      count++;
    }
    return urlBuilder.toString();
  }

  /**
   * JsonRequest sends the JSON string given to the constructor as the body, so this map is not
   * what goes over the wire as the body.
   */
  @Override
  protected final Map<String, String> getParams() throws AuthFailureError {
    // must be ignored
    return this.params;
  }

  @Override
  protected final Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      Gson gson = new Gson();
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      return Response.success(gson.fromJson(json, this.responseType), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      Log.w("KartinaTVRequest", e);
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      Log.w("KartinaTVRequest", e);
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected final VolleyError parseNetworkError(VolleyError volleyError) {
    return super.parseNetworkError(volleyError);
  }

  @Override
  protected final void deliverResponse(T response) {
    handler.deliver(response, this);
  }
}
