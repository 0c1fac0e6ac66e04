package tv.evrodor.callbacks;

import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.config.AppUtils;

final class LoginSuccessListener extends KartinaTvRequest.KartinaTvResponseHandler {
    private AccountLoginHelper host;

    LoginSuccessListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onSuccess(final Object response, final KartinaTvRequest request) {
        final Account account = (Account) response;
        // Nothing is done once the activity is finishing, so views of a closing screen are not
        // touched.
        if (host.activity.isFinishing()) return;

        host.showLoginForm();
        if (AppUtils.handleApiErrorActivity(host.activity, account.getError(), request))
            host.viewPager.a(3, true);
        else {
            AppDataHelper.saveAccount(account);
            AccountLoginHelper.startMainActivity(host.activity);
        }
    }
}
