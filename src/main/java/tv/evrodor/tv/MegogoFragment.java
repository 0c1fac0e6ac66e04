package tv.evrodor.tv;

import android.support.c.a.e;

import tv.kartina.mobile.israel.R;

/**
 * Megogo fragment.
 */
public final class MegogoFragment  extends VodGenresFragment {

    @Override
    protected void applyTitle() {
        a(getString(R.string.mgg_tab));
    }

    @Override
    protected String getVodListUrl() {
        return e.C();
    }

    @Override
    protected String getGenresUrl() {
        return e.m();
    }

    @Override
    protected String getMovieInfoUrl() {
        return e.E();
    }

    @Override
    protected String getTypeName() {
        return "vod_megogo";
    }

}
