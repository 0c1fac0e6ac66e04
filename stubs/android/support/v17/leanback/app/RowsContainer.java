// The leanback stand-in's own helper (no leanback class of this name): a vertical list of rows, each row view
// created and bound through the presenter that the rows adapter gives it, laid out again when the adapter
// changes; item clicks and selection go on to the fragment's listeners.
package android.support.v17.leanback.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

class RowsContainer implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebuild = this::rebuild;
    private final Runnable observer = () -> {
        handler.removeCallbacks(rebuild);
        handler.post(rebuild);
    };
    private final List<Presenter> presenters = new ArrayList<>();
    private final List<Presenter.ViewHolder> holders = new ArrayList<>();
    ObjectAdapter adapter;
    BaseOnItemViewClickedListener clicked;
    BaseOnItemViewSelectedListener selected;
    LinearLayout layout;

    final void setAdapter(ObjectAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerObserver(observer);
        rebuild();
    }

    final View createView(Context context) {
        ScrollView scroll = new ScrollView(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(layout);
        rebuild();
        return scroll;
    }

    final void destroyView() {
        unbind();
        layout = null;
    }

    /**
     * Drops and recreates every row view on each adapter change; leanback's row fragments recycle
     * views in a RecyclerView and update only the changed items.
     */
    final void rebuild() {
        if (layout == null) return;
        unbind();
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            Object row = adapter.get(i);
            Presenter presenter = adapter.getPresenter(row);
            if (presenter == null) continue;
            Presenter.ViewHolder holder = presenter.onCreateViewHolder(layout);
            if (holder instanceof RowPresenter.ViewHolder) {
                ((RowPresenter.ViewHolder) holder).clicked = this;
                ((RowPresenter.ViewHolder) holder).selected = this;
            }
            presenter.onBindViewHolder(holder, row);
            layout.addView(holder.view);
            presenters.add(presenter);
            holders.add(holder);
        }
        onRowsLaidOut();
    }

    private void unbind() {
        for (int i = 0; i < holders.size(); i++) presenters.get(i).onUnbindViewHolder(holders.get(i));
        presenters.clear();
        holders.clear();
        if (layout != null) layout.removeAllViews();
    }

    /** Moves the focus to the row at position. */
    final void select(int position) {
        if (layout != null && position >= 0 && position < layout.getChildCount()) {
            layout.getChildAt(position).requestFocus();
        }
    }

    void onRowsLaidOut() {
    }

    void onRowSelected(Object row) {
    }

    @Override
    public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (clicked != null) clicked.onItemClicked(itemViewHolder, item, rowViewHolder, row);
    }

    @Override
    public final void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        onRowSelected(row);
        if (selected != null) selected.onItemSelected(itemViewHolder, item, rowViewHolder, row);
    }
}
