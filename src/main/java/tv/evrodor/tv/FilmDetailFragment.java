package tv.evrodor.tv;

import tv.evrodor.callbacks.AppDataHelper;

/**
 * Details screen for Megogo films, with favorite state from the saved Megogo favorites.
 */
public final class FilmDetailFragment extends InfoTVFragment {

    @Override
    protected final String getMovieInfoUrl() {
        return tv.evrodor.config.AppHelper.megogoInfoUrl();
    }

    @Override
    protected final String getVodUrl() {
        return tv.evrodor.config.AppHelper.megogoStreamUrl();
    }

    @Override
    protected final boolean isFavorite() {
        // Favorite means a saved Megogo video exists with this film's id; movieInfo must already
        // be loaded.
        return AppDataHelper.findFavoriteMggVideo(movieInfo.getFilm().getId()) != null;
    }

    @Override
    protected final String getAddFavoriteUrl() {
        return tv.evrodor.config.AppHelper.megogoFavoriteAddUrl();
    }

    @Override
    protected final String getRemoveFavoriteUrl() {
        return tv.evrodor.config.AppHelper.megogoFavoriteRemoveUrl();
    }
}
