/*
 * Subscription info sub-screen. It inflates its XML and binds the account summary through
 * AppDataHelper in onCreate. The binding therefore runs once per fragment instance, not on every
 * start like the sibling screens.
 */
package tv.evrodor.fragments.preferences;

import android.os.Bundle;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public final class SubscriptionPreferencesFragment extends PreferencesBaseFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_subscription;
    }

    @Override
    protected int getTitleResId() {
        return R.string.subscription_info_title;
    }

    @Override
    public void onCreatePreferences() {
        addPreferencesFromResource(R.xml.preferences_subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDataHelper.bindAccountSummary(this);
    }

}
