// Stand-in for leanback's VerticalGridFragment (not served): the title bar, then the adapter's items in a grid
// of the grid presenter's columns, each item view created and bound through the adapter's presenter, laid out
// again when the adapter changes; clicks and selection go to the app's listeners.
package android.support.v17.leanback.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class VerticalGridFragment extends BrandedFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebuild = this::layOut;
    private final Runnable observer = () -> {
        handler.removeCallbacks(rebuild);
        handler.post(rebuild);
    };
    private final List<Presenter.ViewHolder> holders = new ArrayList<>();
    private final List<Presenter> presenters = new ArrayList<>();
    private VerticalGridPresenter grid = new VerticalGridPresenter();
    private ObjectAdapter adapter;
    private BaseOnItemViewClickedListener clicked;
    private BaseOnItemViewSelectedListener selected;
    private LinearLayout layout;

    public final void setGridPresenter(VerticalGridPresenter presenter) {
        // Accepts null here, which makes the next layOut fail on grid.columns; leanback's
        // setGridPresenter throws IllegalArgumentException for null.
        grid = presenter;
    }

    public final void setAdapter(ObjectAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerObserver(observer);
        layOut();
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        clicked = listener;
    }

    public final void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        selected = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(getActivity()));
        ScrollView scroll = new ScrollView(getActivity());
        layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(layout);
        root.addView(scroll);
        layOut();
        return root;
    }

    @Override
    public void onDestroyView() {
        unbind();
        layout = null;
        super.onDestroyView();
    }

    private void unbind() {
        for (int i = 0; i < holders.size(); i++) presenters.get(i).onUnbindViewHolder(holders.get(i));
        holders.clear();
        presenters.clear();
        if (layout != null) layout.removeAllViews();
    }

    /**
     * Recreates every item view on each adapter change; leanback's grid recycles views in a
     * RecyclerView and updates only the changed items.
     */
    private void layOut() {
        if (layout == null) return;
        unbind();
        LinearLayout line = null;
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            if (i % Math.max(1, grid.columns) == 0) {
                line = new LinearLayout(getActivity());
                layout.addView(line);
            }
            Object item = adapter.get(i);
            Presenter presenter = adapter.getPresenter(item);
            Presenter.ViewHolder holder = presenter.onCreateViewHolder(line);
            presenter.onBindViewHolder(holder, item);
            holder.view.setOnClickListener(v -> {
                if (clicked != null) clicked.onItemClicked(holder, item, null, null);
            });
            holder.view.setOnFocusChangeListener((v, focused) -> {
                if (focused && selected != null) selected.onItemSelected(holder, item, null, null);
            });
            line.addView(holder.view);
            holders.add(holder);
            presenters.add(presenter);
        }
    }
}
