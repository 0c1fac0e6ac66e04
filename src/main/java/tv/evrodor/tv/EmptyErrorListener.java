/*
 * Volley error listener that discards every failure; the fragment given to its constructor is not
 * stored.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

    EmptyErrorListener(IviCategoriesFragment iviRowsFragment) {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
