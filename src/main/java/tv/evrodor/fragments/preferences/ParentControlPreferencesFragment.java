/*
 * Parental-control settings sub-screen. It inflates its XML and, on each start after the base
 * class has set the title, has AppDataHelper bind the parent-mode preferences.
 */
package tv.evrodor.fragments.preferences;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public final class ParentControlPreferencesFragment extends PreferencesBaseFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_parent_control;
    }

    @Override
    protected int getTitleResId() {
        return R.string.parent_settings_title;
    }

    @Override
    public void onCreatePreferences() {
        addPreferencesFromResource(R.xml.preferences_parent_control);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppDataHelper.bindParentMode(this);
    }
}
