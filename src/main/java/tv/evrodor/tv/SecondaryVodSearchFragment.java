package tv.evrodor.tv;

import android.support.c.a.e;

/**
 * VOD search that calls the secondary VOD list and movie-info endpoints.
 */
public final class SecondaryVodSearchFragment
extends VodSearchFragment {
    @Override
    protected final String getVodListUrl() {
        return e.C();
    }

    @Override
    protected final String getMovieInfoUrl() {
        return e.E();
    }
}
