/*
 * Concrete movie adapter for VodItem rows using the movies_item layout. It binds the name and
 * description as rendered HTML and gives each poster a transition name based on its position. It
 * then loads the poster through BaseMovieAdapter.loadImage.
 */
package tv.evrodor.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.VodItem;

public final class MovieListAdapter extends BaseMovieAdapter<VodItem> {

    public MovieListAdapter(ItemImageLoader<VodItem> listener, ArrayList<VodItem> items) {
        super(listener, items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because the base class creates every holder as a MovieViewHolder.
        MovieViewHolder<VodItem> vodHolder = (MovieViewHolder<VodItem>) holder;
        VodItem itemListElement = getItem(position);
        vodHolder.nameView.setText(Html.fromHtml(itemListElement.getName()));
        vodHolder.descView.setText(Html.fromHtml(itemListElement.getDescription()));

        // Transition names look like 3_image for position 3, so that a shared-element transition
        // can match this poster.
        ViewCompat.setTransitionName(vodHolder.posterView, String.valueOf(position) + "_image");
        if (position < getItemCount()) {
            String imgUrl = itemListElement.getPosterLink();
            // poster is the fallback when posterLink is empty. A null fallback loads no image.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = itemListElement.getPoster();
            }

            // Relative paths get the default base prepended; for example /img/a.jpg becomes that
            // base plus /img/a.jpg. Anything starting with http is used unchanged.
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = KartinaApp.getMwDefault() + imgUrl;
            }

            loadImage(imgUrl, vodHolder.posterView);
        }
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.movies_item;
    }
}
