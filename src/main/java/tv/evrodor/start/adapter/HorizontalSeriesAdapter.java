/*
 * Binds StartSeriesItem entries into series cards using BaseMovieAdapter's holder and loadImage,
 * filling only the title and the packshot poster.
 */
package tv.evrodor.start.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.BaseMovieAdapter;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.start.film.StartSeriesItem;

public final class HorizontalSeriesAdapter extends BaseMovieAdapter {

    private static final String imageBaseUrl = KartinaApp.getMwStartFm();

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

        final StartSeriesItem series = (StartSeriesItem) getItem(position);
        // The title is parsed as HTML so entities and markup render.
        movieViewHolder.nameView.setText(Html.fromHtml(series.getTitle()));

        // A per-position transition name such as "0_image" keeps poster names distinct in the
        // list.
        ViewCompat.setTransitionName(movieViewHolder.posterView, String.valueOf(position) + "_image");

        // The poster path comes from the packshot, prefixed with the base URL read once at class
        // load.
        loadImage(imageBaseUrl + series.getPackshot().getImage15x(), movieViewHolder.posterView);
    }

    public HorizontalSeriesAdapter(final ItemImageLoader clickListener, final List items) {
        super(clickListener, items);
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.movies_series_item;
    }

}
