/*
 * Decides how the TV interface starts: on a fresh launch it turns the TV interface preference on
 * unless one is already stored, opens onboarding until it has been completed, and attaches either
 * a manual sign-in step or an automatic sign-in progress step as the root guided step. The data
 * store is opened at the end of onCreate when that method runs through, and closed in onDestroy.
 */
package tv.evrodor.tv;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AccountLoginHelper;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;

public class AccountTVActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state means the activity is being recreated, and the fragment manager restores
        // the root step itself, so none of the start-up choices repeat.
        if (savedInstanceState == null) {
            SharedPreferences preferences = KartinaApp.getPreferences();
            // Started from the TV launcher, the app takes the TV interface, unless its settings switched it off.
            if (!preferences.contains(getString(R.string.tv_ui_key))) {
                AppHelper.putBoolean(R.string.tv_ui_key, true);
            }
            // The first TV start shows the onboarding over the sign-in, until it is completed once.
            if (!android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("completed_onboarding", false)) {
                startActivity(new android.content.Intent(this, OnboardingActivity.class));
            }

            // Sign-in is manual if a logout or entrance flag is set, or if auto-login is off. Only
            // when all three checks pass does the progress step run.
            if (preferences.getBoolean(getString(R.string.logout_key), false)
                    || preferences.getBoolean(getString(R.string.entrance_key), false)
                    || !preferences.getBoolean(getString(R.string.auto_in_key), false)) {

                // The flags are cleared before the sign-in step is attached.
                AccountLoginHelper.clearAutoLoginFlags(this);
                android.support.v17.leanback.app.GuidedStepFragment.addAsRoot(this, new LoginStepFragment(), android.R.id.content);
                return;
            } else {
                android.support.v17.leanback.app.GuidedStepFragment.addAsRoot(this, new LoginProgressFragment(), android.R.id.content);
            }
        }
        // On recreation and on the auto-login path the store opens here, matching the close in
        // onDestroy.
        AppDataHelper.openRealm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppDataHelper.closeRealm();
    }
}
