package tv.evrodor.tv;

/**
 * Favorites screen that reads Megogo lists and info and marks items as "vod_megogo".
 */
public final class MegogoFavoriteFragment extends FavoritesFragment {

    @Override
    protected final String getVodListUrl() {
        return tv.evrodor.config.AppHelper.megogoFavoritesUrl();
    }

    @Override
    protected final String getMovieInfoUrl() {
        return tv.evrodor.config.AppHelper.megogoInfoUrl();
    }

    @Override
    protected final String getTypeName() {
        return "vod_megogo";
    }
}
