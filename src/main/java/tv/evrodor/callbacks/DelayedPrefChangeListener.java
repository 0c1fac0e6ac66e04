/*
 * Preference listener that rejects the immediate change. Instead it schedules a
 * DelayedDialogRunnable, which 400 ms later stores the new value in slot 0 of the caller's values
 * array and opens the edit-text dialog.
 */
package tv.evrodor.callbacks;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;

final class DelayedPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferenceFragment fragment;
    final EditTextPreference editPreference;
    final String[] values;

    DelayedPrefChangeListener(String[] values, PreferenceFragment fragment, EditTextPreference editPreference) {
        this.values = values;
        this.fragment = fragment;
        this.editPreference = editPreference;
    }

    @Override @SuppressLint("RestrictedApi")
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // new Handler() binds to the calling thread's looper, so the runnable runs on the thread
        // that delivered the change.
        new Handler().postDelayed(new DelayedDialogRunnable(this, newValue), 400);
        // False leaves this preference unchanged; the value only travels through the array.
        return false;
    }
}
