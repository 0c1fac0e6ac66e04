/*
 * Guided-step screen shown while a login request runs: it displays one non-selectable loading item
 * and queues a login each time it starts. With a new_login argument, it logs in with the login and
 * pass arguments through SaveLoginCallback and LoginFailureToastListener. Otherwise it reuses
 * stored parameters through LoginSuccessCallback and LoginFailureListener. The failure paths call
 * showLoginStep to go back.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.support.v17.leanback.widget.GuidedActionsStylist;

import java.util.List;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AccountLoginHelper;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

public final class LoginProgressFragment
extends AccountThemedFragment {
    /* Returns to the login step with the same arguments. */
    static void showLoginStep(LoginProgressFragment fragment) {
        GuidedStepFragment loginStep = new LoginStepFragment();
        // The same arguments, including any login and pass, go back to the login step.
        loginStep.setArguments(fragment.getArguments());
        add(fragment.getFragmentManager(), loginStep);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.getArguments() != null && this.getArguments().containsKey("new_login")) {
            // A new login starts from scratch: the old session and the auto-login flags are
            // cleared before the request is built.
            Account.clearSession();
            AccountLoginHelper.clearAutoLoginFlags(this.getActivity());
            Map loginParams = Account.getLoginParams(true);
            // A missing login or pass becomes an empty string in the request rather than null.
            loginParams.put("login", this.getArguments().getString("login", ""));
            loginParams.put("pass", this.getArguments().getString("pass", ""));
            KartinaTvRequest request = new KartinaTvRequest<>(AppHelper.loginUrl(), Account.class, loginParams, new SaveLoginCallback(this), new LoginFailureToastListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "login");
            return;
        }
        // Without new_login, the parameters come only from Account.getLoginParams.
        KartinaTvRequest request = new KartinaTvRequest<>(AppHelper.loginUrl(), Account.class, Account.getLoginParams(true), new LoginSuccessCallback(this), new LoginFailureListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "login");
    }

    @Override
    public final GuidedActionsStylist onCreateActionsStylist() {
        return new ProgressActionProvider(this);
    }

    @Override
    public final int onProvideTheme() {
        return R.style.AppTheme_Account_TV_NoSelector;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final GuidanceStylist.Guidance onCreateGuidance() {
        return new GuidanceStylist.Guidance(this.getString(R.string.app_name), this.getString(R.string.wizard_example_just_a_second), "", null);
    }

    @Override
    public final void onCreateActions(List<GuidedAction> list) {
        list.add(new GuidedAction.Builder(this.getActivity()).id(1L).title(R.string.loading).infoOnly(true).build());
    }
}
