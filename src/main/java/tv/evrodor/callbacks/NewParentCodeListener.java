/*
 * Writes the newly entered parent code into slot 1 of the caller's values array, then asks
 * AppDataHelper.changeParentCode to apply the whole array; other slots keep what the caller put
 * there.
 */
package tv.evrodor.callbacks;

import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.Preference;

final class NewParentCodeListener implements Preference.OnPreferenceChangeListener {
    private String[] values;
    private PreferenceFragment fragment;

    NewParentCodeListener(String[] values, PreferenceFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        values[1] = (String) newValue;
        AppDataHelper.changeParentCode(fragment, values);
        // False leaves the preference's own text unchanged.
        return false;
    }
}
