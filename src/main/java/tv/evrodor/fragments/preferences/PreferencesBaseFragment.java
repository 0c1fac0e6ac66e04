/*
 * Base for the settings screens: each subclass names its preferences XML and its title string. The
 * base inflates the XML and sets the title on the host's action bar at every start. showFragment
 * fades a sub-screen into R.id.content and adds it to the back stack, so Back returns to the
 * previous screen.
 */
package tv.evrodor.fragments.preferences;

import android.app.Fragment;
import android.support.v14.preference.PreferenceFragment;

import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.PreferencesActivity;

/**
 * Base class for all settings fragments
 */
public abstract class PreferencesBaseFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences() {
        addPreferencesFromResource(getXmlResId());
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferencesActivity activity = (PreferencesActivity) getActivity();
        // The cast requires a PreferencesActivity host; a missing action bar or a title id of 0
        // leaves the title unchanged.
        if (activity != null && activity.getSupportActionBar() != null && getTitleResId() != 0) {
            activity.getSupportActionBar().setTitle(getString(getTitleResId()));
        }
    }

    protected final void showFragment(Fragment fragment) {
        getActivity().getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.content, fragment)
                .addToBackStack("main")
                .commit();
    }

    protected abstract int getXmlResId();

    protected abstract int getTitleResId();
}
