/*
 * Ignores failed favorites list requests, so the row keeps whatever it showed before. The fragment
 * argument is not kept.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Vod list error listener.
 */
final class VodListErrorListener implements Response.ErrorListener {

    VodListErrorListener(FavoritesFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // no op
    }

}
