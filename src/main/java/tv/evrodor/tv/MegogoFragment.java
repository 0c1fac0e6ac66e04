/*
 * Reuses the genre browsing of VodGenresFragment with its own title, and points the genre, list
 * and details requests at the Megogo endpoints. The type sent to the details and search screens is
 * "vod_megogo".
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;

import tv.kartina.mobile.israel.R;

/**
 * Megogo fragment.
 */
public final class MegogoFragment  extends VodGenresFragment {

    @Override
    protected void applyTitle() {
        setTitle(getString(R.string.mgg_tab));
    }

    @Override
    protected String getVodListUrl() {
        return AppHelper.megogoListUrl();
    }

    @Override
    protected String getGenresUrl() {
        return AppHelper.megogoGenresUrl();
    }

    @Override
    protected String getMovieInfoUrl() {
        return AppHelper.megogoInfoUrl();
    }

    @Override
    protected String getTypeName() {
        return "vod_megogo";
    }

}
