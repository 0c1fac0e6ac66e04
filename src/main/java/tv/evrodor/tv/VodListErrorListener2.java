package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors on the favorites refresh are ignored, and the current row is left unchanged.
 */
final class VodListErrorListener2 implements Response.ErrorListener {

    VodListErrorListener2(StartTabFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
