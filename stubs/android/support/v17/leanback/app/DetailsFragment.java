// Stand-in for leanback's DetailsFragment (not served), on the framework's Fragment: its rows (the overview
// row through its presenters, then the list rows) laid out as the stand-in's browse rows are.
package android.support.v17.leanback.app;

import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DetailsFragment extends BrandedFragment {
    private final RowsContainer rows = new RowsContainer();

    public final void setAdapter(ObjectAdapter adapter) {
        rows.setAdapter(adapter);
    }

    public final ObjectAdapter getAdapter() {
        return rows.adapter;
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        rows.clicked = listener;
    }

    public final void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        rows.selected = listener;
    }

    public final void setSelectedPosition(int position) {
        rows.select(position);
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
