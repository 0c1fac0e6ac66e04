/*
 * Reuses FavoritesFragment for the megogo favourites, swapping in the megogo list and info URLs
 * and the type name vod_megogo.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;

public final class MegogoFavoriteFragment extends FavoritesFragment {

    @Override
    protected final String getVodListUrl() {
        return AppHelper.megogoFavoritesUrl();
    }

    @Override
    protected final String getMovieInfoUrl() {
        return AppHelper.megogoInfoUrl();
    }

    @Override
    protected final String getTypeName() {
        return "vod_megogo";
    }
}
