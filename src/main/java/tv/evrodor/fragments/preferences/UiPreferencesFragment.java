/*
 * Interface settings sub-screen. It inflates its XML and, on each start after the base class sets
 * the title, has AppDataHelper bind the player preferences.
 */
package tv.evrodor.fragments.preferences;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public final class UiPreferencesFragment extends PreferencesBaseFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_ui;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ui_settings_title;
    }

    @Override
    public void onCreatePreferences() {
        addPreferencesFromResource(R.xml.preferences_ui);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppDataHelper.bindPlayerPreferences(this);
    }
}
