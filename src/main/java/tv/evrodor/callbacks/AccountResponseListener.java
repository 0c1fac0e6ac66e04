/*
 * Handles the account response for a settings fragment. If AppUtils.handleApiErrorFragment does
 * not consume an error, the server's settings are copied onto the account from KartinaApp. That
 * account is then saved in an asynchronous Realm transaction. When refresh is set, the stream
 * settings are rebound afterwards.
 */
package tv.evrodor.callbacks;

import android.app.Fragment;
import android.support.v14.preference.PreferenceFragment;

import io.realm.Realm;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

final class AccountResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {
    private Fragment fragment;
    private boolean refresh;

    AccountResponseListener(Fragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override public void deliver(Object responseObject, KartinaTvRequest request) {
        Account account = (Account) responseObject;
        if (!AppUtils.handleApiErrorFragment(fragment, account.getError(), request)) {
            Account realmAccount = KartinaApp.getAccount();
            realmAccount.setSettings(account.getSettings());
            Realm saveRealm = Realm.getDefaultInstance();
            saveRealm.executeTransactionAsync(new SaveAccountTransaction(realmAccount));
            // Only the local handle is closed here, right after queuing; executeTransactionAsync
            // runs the transaction later on its own background Realm.
            saveRealm.close();
            if (refresh) {
                // The cast means refresh may only be true when the fragment is a
                // PreferenceFragment.
                AppDataHelper.bindStreamSettings((PreferenceFragment) fragment, true);
            }
        }
    }
}
