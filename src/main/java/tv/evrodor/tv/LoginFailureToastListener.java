/*
 * Failure path of a login made with freshly entered credentials: while LoginProgressFragment is
 * attached, it shows the Volley error through the fragment's activity and goes back to the login
 * step with the same arguments.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class LoginFailureToastListener
implements Response.ErrorListener {
    private LoginProgressFragment fragment;

    LoginFailureToastListener(LoginProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyError(this.fragment.getActivity(), volleyError);
            LoginProgressFragment.showLoginStep(this.fragment);
        }
    }
}
