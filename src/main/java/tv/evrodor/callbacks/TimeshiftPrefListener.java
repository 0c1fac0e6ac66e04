/*
 * Listener for the timeshift list preference: it shows the chosen value and its label, then saves
 * it under "timeshift", the tag SettingSaveResponseListener checks before clearing all records.
 */
package tv.evrodor.callbacks;

import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

final class TimeshiftPrefListener implements Preference.OnPreferenceChangeListener {
    private ListPreference listPreference;
    private PreferenceFragment fragment;

    TimeshiftPrefListener(ListPreference listPreference, PreferenceFragment fragment) {
        this.listPreference = listPreference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        listPreference.setValue(newValue.toString());
        preference.setSummary(listPreference.getEntry());
        AppDataHelper.saveSetting(fragment, "timeshift", (String) newValue);
        // Returning false keeps the framework from applying the value again after setValue.
        return false;
    }
}
