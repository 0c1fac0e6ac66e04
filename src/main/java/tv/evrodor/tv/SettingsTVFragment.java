/*
 * Leanback settings that always inflate preferences_general_tv. The first screen shows the whole
 * file; opening a nested screen shows the subtree under that screen's key. Each subtree screen
 * then binds its own data from AppDataHelper, and a click on the logout preference logs out.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public class SettingsTVFragment extends android.support.v17.preference.LeanbackSettingsFragment {
    @Override
    public final void onPreferenceStartInitialScreen() {
        // A null root makes the sub-fragment add the whole resource.
        startPreferenceFragment(newPreferencesFragment(R.xml.preferences_general_tv, null));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings load on every resume, so values changed elsewhere show when the user returns.
        AppDataHelper.loadSettings(this, false);
    }

    @Override
    public final boolean onPreferenceStartScreen(PreferenceScreen preferenceScreen) {
        startPreferenceFragment(newPreferencesFragment(R.xml.preferences_general_tv, preferenceScreen.getKey()));
        return true;
    }

    /**
     * The resource id and the root key go into arguments that PreferenceSubFragment reads in
     * onCreatePreferences, so they survive recreation.
     */
    private static android.support.v14.preference.PreferenceFragment newPreferencesFragment(int preferenceResId, String root) {
        android.support.v14.preference.PreferenceFragment fragment = new PreferenceSubFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", R.xml.preferences_general_tv);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }

    public static final class PreferenceSubFragment extends android.support.v17.preference.LeanbackPreferenceFragment {
        @Override
        public final void onCreatePreferences() {
            String root = getArguments().getString("root", null);
            int prefResId = getArguments().getInt("preferenceResource");
            // With no root, the whole resource is added. With a root, only the screen with that
            // key is shown.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }

            // Each known screen key gets its own data binding. Other keys, and an empty root, bind
            // nothing.
            if (!TextUtils.isEmpty(root)) {
                if (root.equals(getString(R.string.subscription_info_key)))
                    AppDataHelper.bindAccountSummary(this);
                else if (root.equals(getString(R.string.ui_settings_key)))
                    AppDataHelper.bindPlayerPreferences(this);
                else if (root.equals(getString(R.string.parent_settings_key)))
                    AppDataHelper.bindParentMode(this);
                else if (root.equals(getString(R.string.stream_settings_key)))
                    AppDataHelper.loadSettings(this, true);
            }
        }

        @Override
        public final boolean onPreferenceTreeClick(Preference preference) {
            String key = preference.getKey();
            if (key.equals(getString(R.string.logout_key))) {
                // Logout starts before the normal click handling, which still runs for this key.
                AppDataHelper.logout(this);
            }
            return super.onPreferenceTreeClick(preference);
        }
    }
}
