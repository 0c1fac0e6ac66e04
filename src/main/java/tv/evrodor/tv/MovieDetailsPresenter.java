/*
 * Fills the details overview description from a MovieInfo: the film name becomes the title and its
 * description the body. Both are parsed as HTML, so markup is rendered rather than shown as raw
 * tags. A null item leaves the views unchanged.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.text.Html;

import tv.evrodor.entities.MovieInfo;

public final class MovieDetailsPresenter extends AbstractDetailsDescriptionPresenter {
    @Override
    protected final void onBindDescription(ViewHolder viewHolder, Object item) {
        MovieInfo movieInfo = (MovieInfo) item;
        if (movieInfo != null) {
            viewHolder.getTitle().setText(Html.fromHtml(movieInfo.getFilm().getName()));
            viewHolder.getBody().setText(Html.fromHtml(movieInfo.getFilm().getDescription()));
        }
    }
}
