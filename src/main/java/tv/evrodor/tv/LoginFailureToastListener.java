package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Like LoginFailureListener, but the error is shown on the activity instead of as a fragment.
 */
final class LoginFailureToastListener
implements Response.ErrorListener {
    private LoginStepFragment2 fragment;

    LoginFailureToastListener(LoginStepFragment2 loginStepFragment2) {
        this.fragment = loginStepFragment2;
    }

    /**
     * Does nothing when the fragment is no longer added.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyError(this.fragment.getActivity(), volleyError);
            LoginStepFragment2.showLoginStep(this.fragment);
        }
    }
}
