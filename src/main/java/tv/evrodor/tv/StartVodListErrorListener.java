/*
 * Error callback for the favorites reload sent from StartTabFragment.onActivityResult. Its body is
 * empty, so a failed reload leaves the row unchanged.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class StartVodListErrorListener implements Response.ErrorListener {

    StartVodListErrorListener(StartTabFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
