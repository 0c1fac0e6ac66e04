/*
 * General list preference listener: it applies the chosen value and shows the matching entry label
 * as the summary, and sends nothing to the server.
 */
package tv.evrodor.callbacks;

import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

final class ListPrefChangeListener implements Preference.OnPreferenceChangeListener {
    private ListPreference listPreference;

    ListPrefChangeListener(ListPreference listPreference) {
        this.listPreference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        listPreference.setValue(newValue.toString());
        preference.setSummary(listPreference.getEntry());
        // False stops the framework from applying the value a second time after setValue.
        return false;
    }
}
