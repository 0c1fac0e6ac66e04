package tv.evrodor.tv;

import tv.evrodor.callbacks.AppDataHelper;

/**
 * Details screen for Megogo films, with favorite state from the saved Megogo favorites.
 */
public final class FilmDetailFragment extends InfoTVFragment {

    @Override
    protected final String getMovieInfoUrl() {
        return android.support.c.a.e.E();
    }

    @Override
    protected final String getVodUrl() {
        return android.support.c.a.e.g();
    }

    @Override
    protected final boolean isFavorite() {
        // Favorite means a saved Megogo video exists with this film's id; movieInfo must already
        // be loaded.
        return AppDataHelper.findFavoriteMggVideo(movieInfo.getFilm().getId()) != null;
    }

    @Override
    protected final String getAddFavoriteUrl() {
        return android.support.c.a.e.s();
    }

    @Override
    protected final String getRemoveFavoriteUrl() {
        return android.support.c.a.e.u();
    }
}
