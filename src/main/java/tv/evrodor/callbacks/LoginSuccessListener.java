/*
 * Handles a successful login request unless the activity is finishing. The button is restored
 * first; an API error moves the pager to page 1, otherwise the account is saved and the main
 * activity started.
 */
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
    public final void deliver(final Object response, final KartinaTvRequest request) {
        final Account account = (Account) response;
        if (host.activity.isFinishing()) return;

        AccountLoginHelper.showLoginButton(host);
        if (AppUtils.handleApiErrorActivity(host.activity, account.getError(), request))
            host.viewPager.setCurrentItem(1, true);
        else {
            AppDataHelper.saveAccount(account);
            AccountLoginHelper.startMainActivity(host.activity);
        }
    }
}
