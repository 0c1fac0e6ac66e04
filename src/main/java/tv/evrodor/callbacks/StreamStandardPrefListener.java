/*
 * Listener for the stream standard list preference: it shows the chosen value and its entry label,
 * then sends it to the server under "stream_standard" through AppDataHelper.saveSetting.
 */
package tv.evrodor.callbacks;

import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

final class StreamStandardPrefListener implements Preference.OnPreferenceChangeListener {
    private ListPreference listPreference;
    private PreferenceFragment fragment;

    StreamStandardPrefListener(ListPreference listPreference, PreferenceFragment fragment) {
        this.listPreference = listPreference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        listPreference.setValue(newValue.toString());
        preference.setSummary(listPreference.getEntry());
        AppDataHelper.saveSetting(fragment, "stream_standard", (String) newValue);
        // Returning false keeps the framework from applying the value again after setValue.
        return false;
    }
}
