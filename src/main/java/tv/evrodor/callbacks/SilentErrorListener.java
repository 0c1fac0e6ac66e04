/*
 * Volley error listener that discards every error without any output.
 */
package tv.evrodor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {}
}
