/*
 * Base RecyclerView adapter for movie-style lists. It keeps its own copy of the items, inflates a
 * layout chosen by the subclass into MovieViewHolder instances, and leaves binding to subclasses.
 * Every holder shares the adapter's list object and image loader. A tap therefore resolves the
 * item at the holder's current position and passes it, with the poster view, to loadInto.
 * replaceItems diffs the old list against the new one, swaps the contents in place and then
 * dispatches fine-grained change events.
 */
package tv.evrodor.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.common.Identifiable;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.config.ItemDiffCallback;

public abstract class BaseMovieAdapter<T extends Identifiable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Copied from the constructor argument and changed only in place with clear and addAll,
     * because every holder keeps a reference to this same object.
     */
    private final ArrayList<T> items;
    private final ItemImageLoader<T> listener;

    public static final class MovieViewHolder<T extends Identifiable> extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ArrayList<T> items;
        private final ItemImageLoader<T> listener;
        public final TextView nameView;
        public final TextView descView;
        public final ImageView posterView;
        public final TextView yearView;
        public final ImageView starView;
        public final TextView ratingView;

        public MovieViewHolder(View itemView,
                               ItemImageLoader<T> listener, ArrayList<T> items) {
            super(itemView);
            nameView = itemView.findViewById(R.id.movies_item_name);
            descView = itemView.findViewById(R.id.movies_item_desc);
            yearView = itemView.findViewById(R.id.year);
            ratingView = itemView.findViewById(R.id.rating_vod);
            posterView = itemView.findViewById(R.id.poster);
            starView = itemView.findViewById(R.id.star);

            this.listener = listener;
            this.items = items;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition() is NO_POSITION (-1) while an update is pending, and the click is
            // then dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.loadInto(posterView, items.get(getAdapterPosition()));
            }
        }
    }


    public BaseMovieAdapter(ItemImageLoader<T> listener, List<T> items) {
        // Because of the copy, later changes to the caller's list do not reach the adapter;
        // replaceItems or clear must be used instead.
        this.items = new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public BaseMovieAdapter.MovieViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from getLayoutRes. attachToRoot is false so that RecyclerView adds the
        // view itself while the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return new MovieViewHolder<>(view, listener, items);
    }

    protected abstract int getLayoutRes();

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void replaceItems(List<T> list) {
        // The diff is calculated before the list is cleared, since the callback reads the old
        // contents. Dispatching after the swap keeps the notifications in step with getItemCount.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback<>(items, list));
        items.clear();
        items.addAll(list);
        result.dispatchUpdatesTo(this);
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected final void loadImage(String urlPart, ImageView view) {
        if (listener != null) {
            // With a null loader nothing is requested, and the view keeps whatever image it
            // already shows.
            listener.createImageRequest()
                    .load(urlPart)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view);
        }
    }
}
