/*
 * Base for fragments that share the activity's spinner and tab layout; its helpers show or hide
 * the spinner, toggle the action bar title the opposite way, and install a spinner adapter and
 * listener.
 */
package tv.evrodor.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.entities.Channel;

public abstract class SpinnerTabFragment extends BaseFragment {

    protected final AppCompatSpinner getSpinner() {
        // The host activity must be a MainActivity, or these casts throw.
        return (AppCompatSpinner) ((MainActivity) getActivity()).findViewById(R.id.spinner);
    }

    protected final TabLayout getTabLayout() {
        return ((MainActivity) getActivity()).getTabLayout();
    }

    protected final void setSpinnerVisible(boolean visible) {
        // True shows the spinner and hides the title; false removes the spinner from the layout
        // and shows the title.
        getSpinner().setVisibility(visible ? View.VISIBLE : View.GONE);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(!visible);
    }

    public final void setupSpinner(SpinnerAdapter adapter,
                                   AdapterView.OnItemSelectedListener listener) {
        AppCompatSpinner spinner = getSpinner();
        spinner.setOnItemSelectedListener(listener);
        spinner.setAdapter(adapter);
        spinner.setDropDownWidth(this.getResources().getDimensionPixelSize(R.dimen.spinner_width));
    }

    @Override
    public final void onChannelSelected(Channel channel) {

    }
}
