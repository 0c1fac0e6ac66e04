package tv.evrodor.tv;

/**
 * Favorites screen that reads Megogo lists and info and marks items as "vod_megogo".
 */
public final class MegogoFavoriteFragment extends FavoritesFragment {

    @Override
    protected final String getVodListUrl() {
        return android.support.c.a.e.o();
    }

    @Override
    protected final String getMovieInfoUrl() {
        return android.support.c.a.e.E();
    }

    @Override
    protected final String getTypeName() {
        return "vod_megogo";
    }
}
