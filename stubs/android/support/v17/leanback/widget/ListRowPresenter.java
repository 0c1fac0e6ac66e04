// Stand-in for leanback's ListRowPresenter (not served): lays a ListRow out as its header and a horizontal
// strip of item views, each created and bound through the row adapter's presenter; clicks and focus go to the
// row's listeners. setNumRows and setShadowEnabled change nothing in this plain layout.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListRowPresenter extends RowPresenter {
    public final void setNumRows(int rows) {
    }

    public final void setShadowEnabled(boolean enabled) {
    }

    static final class Holder extends RowPresenter.ViewHolder {
        final TextView header;
        final LinearLayout strip;
        final List<Presenter.ViewHolder> items = new ArrayList<>();
        final List<Presenter> presenters = new ArrayList<>();
        ObjectAdapter adapter;
        Runnable observer;

        Holder(LinearLayout view, TextView header, LinearLayout strip) {
            super(view);
            this.header = header;
            this.strip = strip;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(parent.getContext());
        HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
        LinearLayout strip = new LinearLayout(parent.getContext());
        scroll.addView(strip);
        view.addView(header);
        view.addView(scroll);
        return new Holder(view, header, strip);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        Row row = (Row) item;
        holder.header.setText(row.getHeaderItem() != null ? row.getHeaderItem().getName() : null);
        holder.header.setVisibility(row.getHeaderItem() != null ? View.VISIBLE : View.GONE);
        holder.adapter = row instanceof ListRow ? ((ListRow) row).getAdapter() : null;
        holder.observer = () -> holder.strip.post(() -> bindItems(holder, row));
        if (holder.adapter != null) holder.adapter.registerObserver(holder.observer);
        bindItems(holder, row);
    }

    private static void bindItems(Holder holder, Row row) {
        unbindItems(holder);
        ObjectAdapter adapter = holder.adapter;
        // Every item gets a view at once, with no recycling, and each adapter change rebuilds the
        // whole strip; leanback's grid binds only the items in view and updates just the changed
        // ones.
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            Object item = adapter.get(i);
            Presenter presenter = adapter.getPresenter(item);
            Presenter.ViewHolder itemHolder = presenter.onCreateViewHolder(holder.strip);
            presenter.onBindViewHolder(itemHolder, item);
            itemHolder.view.setOnClickListener(v -> holder.click(itemHolder, item, row));
            itemHolder.view.setOnFocusChangeListener((v, focused) -> {
                if (focused) holder.select(itemHolder, item, row);
            });
            holder.strip.addView(itemHolder.view);
            holder.items.add(itemHolder);
            holder.presenters.add(presenter);
        }
    }

    private static void unbindItems(Holder holder) {
        for (int i = 0; i < holder.items.size(); i++) holder.presenters.get(i).onUnbindViewHolder(holder.items.get(i));
        holder.items.clear();
        holder.presenters.clear();
        holder.strip.removeAllViews();
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Holder holder = (Holder) viewHolder;
        if (holder.adapter != null) holder.adapter.unregisterObserver(holder.observer);
        holder.adapter = null;
        unbindItems(holder);
    }
}
