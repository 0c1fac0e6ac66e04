// Stand-in for leanback-preference's LeanbackPreferenceFragment under its obfuscated name d (not served): the
// v14 PreferenceFragment whose clicked PreferenceScreen is handed to the settings fragment e it sits in.
package android.support.v17.preference;

import android.os.Bundle;

public abstract class d extends android.support.v14.preference.PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b().setOnNavigateToScreenListener(screen -> {
            if (getParentFragment() instanceof e) ((e) getParentFragment()).a(screen);
        });
    }
}
