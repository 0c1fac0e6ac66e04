/*
 * Plugs the megogo endpoints from AppHelper into the shared InfoTVFragment flow: the info, stream,
 * favourite add and favourite remove URLs each come from one AppHelper call.
 */
package tv.evrodor.tv;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;

public final class FilmDetailFragment extends InfoTVFragment {

    @Override
    protected final String getMovieInfoUrl() {
        return AppHelper.megogoInfoUrl();
    }

    @Override
    protected final String getVodUrl() {
        return AppHelper.megogoStreamUrl();
    }

    @Override
    protected final boolean isFavorite() {
        // Favourite state comes from a local lookup by film id, so movieInfo must already hold the
        // loaded film when this runs.
        return AppDataHelper.findFavoriteMggVideo(movieInfo.getFilm().getId()) != null;
    }

    @Override
    protected final String getAddFavoriteUrl() {
        return AppHelper.megogoFavoriteAddUrl();
    }

    @Override
    protected final String getRemoveFavoriteUrl() {
        return AppHelper.megogoFavoriteRemoveUrl();
    }
}
