/*
 * A Volley POST request that sends form params. Unless skipSession is set, it adds the account
 * session under its server-given name, and it sends the app version name and code as headers.
 * Replies are decoded with Gson, with a converter for RealmList<RealmString> fields. When the
 * model is a BaseEntity, it updates ServerClock and broadcasts the message count locally before
 * handing the model to the handler's deliver.
 */
package tv.evrodor.request;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.config.AppUtils;
import tv.evrodor.config.RealmStringConverter;
import tv.evrodor.entities.BaseEntity;
import tv.evrodor.entities.login.Account;

public final class KartinaTvRequest<T> extends Request<T> {

  private final Map<String, String> params;

  private final KartinaTvResponseHandler<T> handler;
  private final Class<T> responseType;
  private final boolean skipSession;

  public abstract static class KartinaTvResponseHandler<T> implements Response.Listener<T> {

    public void onResponse(T response) {
      // empty stub.
    }

    public abstract void deliver(T response, KartinaTvRequest request);
  }

  public KartinaTvRequest(String url, Class<T> klass, Map<String, String> params, KartinaTvResponseHandler<T> handler, Response.ErrorListener errorListener) {
    this(url, klass, params, handler, errorListener, false);
  }

  public KartinaTvRequest(String url, Class<T> klass, Map<String, String> params, KartinaTvResponseHandler<T> handler, Response.ErrorListener errorListener, boolean skipSession) {
    super(Method.POST, url, errorListener);
    this.responseType = klass;
    this.handler = handler;
    this.skipSession = skipSession;
    if (params == null) {
      this.params = new HashMap<>();
    } else {
      // Keeps the caller's map, not a copy, so the session entry that getParams puts also lands in
      // the caller's map.
      this.params = params;
    }
    // timeout 20s, retries 0, backoff mult -
    setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0f));
  }

  @Override
  protected final Map<String, String> getParams() throws AuthFailureError {
    if (this.skipSession) {
      return this.params;
    }
    // The session is added only when the account exists and both sid and its name are non-empty;
    // otherwise the params go out as given.
    Account account = KartinaApp.getAccount();
    if (account != null && !TextUtils.isEmpty(account.getSid())
        && !TextUtils.isEmpty(account.getSidName())) {
      this.params.put(account.getSidName(), account.getSid());
    }
    return this.params;
  }

  @Override
  protected final Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      // Required to deserialize RealmList<RealmString> fields
      Gson gson = new GsonBuilder().registerTypeAdapter(new RealmStringListType(this).getType(), new RealmStringConverter()).create();
      final T model = gson.fromJson(new String(response.data, HttpHeaderParser.parseCharset(response.headers)), this.responseType);
      // set new messages amount and server time
      if (model instanceof BaseEntity) {
        BaseEntity base = (BaseEntity) model;
        ServerClock.setServerTime(base.getServerTime());
        long messagesAmount = base.getMessagesAmount();
        // The count goes out as a long extra named messages, sent from Volley's parsing thread
        // rather than the main thread.
        Intent message = new Intent("tv.evrodor.messages.update");
        message.putExtra("messages", messagesAmount);
        LocalBroadcastManager.getInstance(KartinaApp.getInstance()).sendBroadcast(message); // broadcast messages amount update
      }
      return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      Log.w("KartinaTVRequest", e);
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      Log.w("KartinaTVRequest", e);
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected final void deliverResponse(T response) {
    handler.deliver(response, this);
  }

  @Override
  public final Map<String, String> getHeaders() throws AuthFailureError {
    // Headers are rebuilt on each call from the app version pair, where first is the version name
    // and second is the code.
    Pair<String, String> appInfo = AppUtils.getAppVersion(KartinaApp.getInstance());
    Map<String, String> headers = new HashMap<>();
    headers.put("AppVersionName", appInfo.first);
    headers.put("AppVersionCode", appInfo.second);
    return headers;
  }
}
