/*
 * Shows a failed messages request to the user through AppUtils, against the messages fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Messages list error listener.
 */
final class MessagesErrorListener implements Response.ErrorListener {

    private MessagesFragment fragment;

    MessagesErrorListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }

}
