package tv.evrodor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Drops VOD request failures without telling the user.
 */
final class SilentVodErrorListener2 implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {}
}
