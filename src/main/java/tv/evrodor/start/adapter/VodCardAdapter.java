/*
 * Binds StartVodItem entries into poster cards for one horizontal row of the start screen. Every
 * bind fills title, rating and year, prefetches the item's background image, and loads the poster
 * through the click listener's image request. It then attaches a VodCardClickListener, which
 * resolves the holder's current position only when tapped.
 */
package tv.evrodor.start.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.common.Identifiable;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.tv.TvUtils;

public final class VodCardAdapter<T extends Identifiable> extends RecyclerView.Adapter {

    /**
     * Read once at class load and prefixed to every relative image path.
     */
    private static final String imageBaseUrl = KartinaApp.getMwStartFm();

    /**
     * Held by reference from the caller and read by VodCardClickListener at click time.
     */
    final List<StartVodItem> items;
    final ItemImageLoader<T> clickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodCardViewHolder(View.inflate(parent.getContext(), R.layout.start_single_card, null));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VodCardViewHolder vodCardHolder = (VodCardViewHolder) holder;

        StartVodItem video = items.get(position);

        vodCardHolder.titleView.setText(video.getTitle());

        String rating = TvUtils.getBestRating(video);
        vodCardHolder.ratingView.setText(rating);
        // The star stays INVISIBLE, keeping its space, when there is no rating.
        vodCardHolder.starView.setVisibility(TextUtils.isEmpty(rating) ? View.INVISIBLE : View.VISIBLE);

        vodCardHolder.yearView.setText(String.valueOf(video.getYear()));

        // Falls back to getImage1x when getImage15x is null or empty, as TextUtils.isEmpty treats
        // both alike.
        String image = TextUtils.isEmpty(video.getVertical().getImage15x())
                ? video.getVertical().getImage1x()
                : video.getVertical().getImage15x();

        // downloadOnly fetches the background image without showing it here.
        clickListener.createImageRequest().downloadOnly().load(imageBaseUrl + video.getBackground().getImage1x());

        clickListener
                .createImageRequest()
                .load(imageBaseUrl + image)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(vodCardHolder.posterView);
        // A new listener per bind holds the holder, not the position, so moved items resolve
        // correctly.
        vodCardHolder.itemView.setOnClickListener(new VodCardClickListener(this, vodCardHolder));
    }

    VodCardAdapter(ItemImageLoader<T> clickListener, List<StartVodItem> items) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the card's five views, looked up once when the holder is created.
     */
    static final class VodCardViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView posterView;
        TextView yearView;
        ImageView starView;
        TextView ratingView;

        VodCardViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_vod);
            posterView = itemView.findViewById(R.id.poster_vod);
            yearView = itemView.findViewById(R.id.year);
            starView = itemView.findViewById(R.id.star);
            ratingView = itemView.findViewById(R.id.rating_vod);
        }
    }

}
