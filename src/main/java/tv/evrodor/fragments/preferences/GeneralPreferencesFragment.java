/*
 * Top-level settings screen. It inflates the general preferences XML under the settings tab title
 * and reloads settings through AppDataHelper each time it resumes. Taps on keyed preferences
 * either push a sub-screen through showFragment or log out.
 */
package tv.evrodor.fragments.preferences;

import android.support.v7.preference.Preference;
import android.text.TextUtils;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public final class GeneralPreferencesFragment extends PreferencesBaseFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_general;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppDataHelper.loadSettings(this, false);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // A preference without a key cannot match any branch below, so it goes straight to the
        // default handling.
        if (TextUtils.isEmpty(preference.getKey())) {
            return super.onPreferenceTreeClick(preference);
        }
        if (preference.getKey().equals(getString(R.string.subscription_info_key))) {
            showFragment(new SubscriptionPreferencesFragment());
        } else if (preference.getKey().equals(getString(R.string.ui_settings_key))) {
            showFragment(new UiPreferencesFragment());
        } else if (preference.getKey().equals(getString(R.string.parent_settings_key))) {
            showFragment(new ParentControlPreferencesFragment());
        } else if (preference.getKey().equals(getString(R.string.stream_settings_key))) {
            showFragment(new StreamPreferencesFragment());
        } else if (getString(R.string.logout_key).equals(preference.getKey())) {
            AppDataHelper.logout(this);
        }
        // The default handler runs even after a branch matched, so the caller always gets its
        // return value, whichever screen was opened.
        return super.onPreferenceTreeClick(preference);
    }
}
