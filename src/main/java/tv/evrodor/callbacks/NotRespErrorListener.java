/*
 * Volley error listener that ignores the error details and shows the same not-responding toast,
 * taking the string from the application instance.
 */
package tv.evrodor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

final class NotRespErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {
        KartinaApp.showToast(KartinaApp.getInstance().getString(R.string.not_resp));
    }
}
