/*
 * Shows series items in a RecyclerView with a title and a thumbnail; a tap plays the item through
 * ItemClickListener. updateItems uses DiffUtil to compare the old and new lists and sends per-item
 * change events instead of one full refresh.
 */
package tv.evrodor.ui.vod;

import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.ItemDiffCallback;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.fragments.ivi.IviSeriesFragment;

public final class VodAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so ItemClickListener can read the item and the fragment's activity when
     * clicked. The list given to the constructor is kept as is, not copied, so updateItems also
     * changes the caller's list.
     */
    final ArrayList<IviVodItem> items;
    final IviSeriesFragment fragment;

    private final LayoutInflater inflater;

    public VodAdapter(final IviSeriesFragment fragment, final ArrayList<IviVodItem> items) {
        this.items = items;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.fragment.getActivity());
    }

    public void updateItems(final ArrayList<IviVodItem> items) {
        // The diff is computed while this.items still holds the old contents. dispatchUpdatesTo
        // runs after the refill, so the change events match the list the adapter now reports.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final VodViewHolder holder = new VodViewHolder(inflater.inflate(R.layout.series_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VodViewHolder vodViewHolder = (VodViewHolder) holder;
        // A new listener is set on every bind. It holds the holder rather than a position, so it
        // reads the current adapter position at click time.
        vodViewHolder.container.setOnClickListener(new ItemClickListener(this, vodViewHolder));
        vodViewHolder.title.setText(Html.fromHtml(items.get(position).getTitle()));
        ViewCompat.setTransitionName(vodViewHolder.poster, String.valueOf(position) + "_image");

        if (position < items.size()) {
            Glide.with(fragment).load(items.get(position).getThumbnail()).into(vodViewHolder.poster);
        }
    }

    public static final class VodViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public View container;
        public TextView title;

        public VodViewHolder(final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            title = itemView.findViewById(R.id.movies_item_name);
            poster = itemView.findViewById(R.id.poster);
        }
    }
}
