/*
 * Binds StartVodItem entries into movie cards, while BaseMovieAdapter supplies the items, the view
 * holder and loadImage. Each bind fills rating, year, title, description and poster, and sets a
 * per-position transition name on the poster.
 */
package tv.evrodor.start.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.BaseMovieAdapter;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.tv.TvUtils;

public final class HorizontalMoviesAdapter extends BaseMovieAdapter {

    /**
     * Read once when the class is initialised and prefixed to every relative image path.
     */
    private static final String imageBaseUrl = KartinaApp.getMwStartFm();

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

        final StartVodItem vod = (StartVodItem) getItem(position);

        final String rating = TvUtils.getBestRating(vod);
        movieViewHolder.ratingView.setText(rating);
        // The star is made INVISIBLE, keeping its space, when there is no rating.
        movieViewHolder.starView.setVisibility(TextUtils.isEmpty(rating) ? View.INVISIBLE : View.VISIBLE);
        movieViewHolder.yearView.setText(String.valueOf(vod.getYear()));
        // A year of 0 hides the view with GONE so the layout closes the gap.
        movieViewHolder.yearView.setVisibility(vod.getYear() == 0 ? View.GONE : View.VISIBLE);

        // Title and description are parsed as HTML, so markup and entities in them are rendered
        // rather than shown raw.
        movieViewHolder.nameView.setText(Html.fromHtml(vod.getTitle()));
        movieViewHolder.descView.setText(Html.fromHtml(vod.getDescription()));

        // The name is unique per position, e.g. position 3 gives "3_image".
        ViewCompat.setTransitionName(movieViewHolder.posterView, String.valueOf(position) + "_image");

        loadImage(imageBaseUrl + vod.getVertical().getImage15x(), movieViewHolder.posterView);
    }

    public HorizontalMoviesAdapter(final ItemImageLoader clickListener, final List items) {
        super(clickListener, items);
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.movies_horizontal_item;
    }

}
