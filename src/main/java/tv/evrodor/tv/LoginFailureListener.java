package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * On a network failure during automatic login, shows the error and goes back to the login step.
 */
final class LoginFailureListener
implements Response.ErrorListener {
    private LoginStepFragment2 fragment;

    LoginFailureListener(LoginStepFragment2 loginStepFragment2) {
        this.fragment = loginStepFragment2;
    }

    /**
     * Skipped when the fragment is detached, since it has no activity or fragment manager.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyErrorFragment(this.fragment, volleyError);
            LoginStepFragment2.showLoginStep(this.fragment);
        }
    }
}
