/*
 * Listener for the stream server list preference: it shows the chosen value and its entry label,
 * then sends the value to the server under "stream_server" through AppDataHelper.saveSetting.
 */
package tv.evrodor.callbacks;

import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

final class StreamServerPrefListener implements Preference.OnPreferenceChangeListener {
    private ListPreference listPreference;
    private PreferenceFragment fragment;

    StreamServerPrefListener(ListPreference listPreference, PreferenceFragment fragment) {
        this.listPreference = listPreference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        listPreference.setValue(newValue.toString());
        preference.setSummary(listPreference.getEntry());
        AppDataHelper.saveSetting(fragment, "stream_server", (String) newValue);
        // Returning false keeps the framework from applying the value again after setValue.
        return false;
    }
}
