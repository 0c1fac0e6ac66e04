/*
 * On a change of the list preference, it clears the stored protectedPass and sets askParentCode to
 * true. It shows a long toast, then applies the chosen value and its entry label.
 */
package tv.evrodor.callbacks;

import android.content.SharedPreferences;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

final class ParentCodeResetListener implements Preference.OnPreferenceChangeListener {
    private PreferenceFragment fragment;
    private ListPreference listPreference;

    ParentCodeResetListener(PreferenceFragment fragment, ListPreference listPreference) {
        this.fragment = fragment;
        this.listPreference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences.Editor preferencesEditor = KartinaApp.getPreferences().edit();
        // An empty string is stored, not a removed key, so readers of protectedPass get "" rather
        // than their default.
        preferencesEditor.putString("protectedPass", "");
        preferencesEditor.putBoolean("askParentCode", true);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.parent_code_reset), Toast.LENGTH_LONG).show();
        // apply writes asynchronously; the toast above does not wait for the write.
        preferencesEditor.apply();
        listPreference.setValue(newValue.toString());
        preference.setSummary(listPreference.getEntry());
        // Unlike the other list listeners this returns true, so the framework also stores the new
        // value itself.
        return true;
    }
}
