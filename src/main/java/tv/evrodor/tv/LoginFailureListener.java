/*
 * When the stored-credential login request fails, shows the Volley error through the fragment and
 * returns to the login step; it does nothing if LoginProgressFragment is no longer attached.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class LoginFailureListener
implements Response.ErrorListener {
    private LoginProgressFragment fragment;

    LoginFailureListener(LoginProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyErrorFragment(this.fragment, volleyError);
            LoginProgressFragment.showLoginStep(this.fragment);
        }
    }
}
