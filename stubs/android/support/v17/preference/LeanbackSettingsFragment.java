// Stand-in for leanback-preference's LeanbackSettingsFragment (not served), on the framework's Fragment: a
// panel that shows one preference fragment at a time as a child; onPreferenceStartScreen is called when a
// screen in the shown LeanbackPreferenceFragment is clicked.
package android.support.v17.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LeanbackSettingsFragment extends Fragment {
    private static final int PANEL_ID = View.generateViewId();

    public abstract void onPreferenceStartInitialScreen();

    public abstract boolean onPreferenceStartScreen(PreferenceScreen preferenceScreen);

    public final void startPreferenceFragment(Fragment fragment) {
        boolean first = getChildFragmentManager().findFragmentById(PANEL_ID) == null;
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(PANEL_ID, fragment);
        if (!first) transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        FrameLayout panel = new FrameLayout(getActivity());
        panel.setId(PANEL_ID);
        root.addView(panel);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) onPreferenceStartInitialScreen();
    }
}
