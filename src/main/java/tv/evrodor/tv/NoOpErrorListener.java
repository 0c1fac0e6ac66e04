/*
 * Error listener for VodGenresFragment requests that discards every error: nothing is shown and
 * nothing changes.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener
implements Response.ErrorListener {
    NoOpErrorListener(VodGenresFragment vodGenresFragment) {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
