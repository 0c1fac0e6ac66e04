// Stand-in for leanback's RowsFragment (not served), on the framework's Fragment: its rows laid out as the
// stand-in's browse rows are.
package android.support.v17.leanback.app;

import android.os.Bundle;
import android.app.Fragment;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RowsFragment extends Fragment {
    private final RowsContainer rows = new RowsContainer();

    public final void setAdapter(ObjectAdapter adapter) {
        rows.setAdapter(adapter);
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        rows.clicked = listener;
    }

    public final BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        // Makes a new adapter on each call; leanback's RowsFragment creates one and returns that
        // same instance.
        return new BrowseFragment.MainFragmentAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rows.createView(getActivity());
    }

    @Override
    public void onDestroyView() {
        rows.destroyView();
        super.onDestroyView();
    }
}
