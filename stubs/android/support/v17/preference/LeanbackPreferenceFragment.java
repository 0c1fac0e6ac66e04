// Stand-in for leanback-preference's LeanbackPreferenceFragment (not served): the v14 PreferenceFragment whose
// clicked PreferenceScreen is handed to the LeanbackSettingsFragment it sits in.
package android.support.v17.preference;

import android.os.Bundle;

public abstract class LeanbackPreferenceFragment extends android.support.v14.preference.PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setOnNavigateToScreenListener(screen -> {
            if (getParentFragment() instanceof LeanbackSettingsFragment) {
                ((LeanbackSettingsFragment) getParentFragment()).onPreferenceStartScreen(screen);
            }
        });
    }
}
