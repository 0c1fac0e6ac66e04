/*
 * Binds video items into the base movie adapter's rows. Title and description are rendered from
 * HTML, and the poster is loaded through the base class.
 */
package tv.evrodor.ui.vod;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.adapter.BaseMovieAdapter;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.ivi.IviVodItem;

public final class MoviesAdapter extends BaseMovieAdapter {

    public MoviesAdapter(final ItemImageLoader<IviVodItem> loader, final ArrayList<IviVodItem> items) {
        super(loader, items);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.movies_item;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        IviVodItem item = (IviVodItem) getItem(position);

        movieViewHolder.nameView.setText(Html.fromHtml(item.getTitle()));
        movieViewHolder.descView.setText(Html.fromHtml(item.getDescription()));
        // The transition name is built from the position, for example "3_image", so a
        // shared-element transition can find this poster by that name.
        ViewCompat.setTransitionName(movieViewHolder.posterView, String.valueOf(position) + "_image");
        loadImage(item.getPoster(), movieViewHolder.posterView);
    }
}
