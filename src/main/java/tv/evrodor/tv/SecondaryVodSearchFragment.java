/*
 * Reuses the whole VodSearchFragment search and details flow, changing only the list and info
 * endpoints to another pair of AppHelper URLs.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;

public final class SecondaryVodSearchFragment
extends VodSearchFragment {
    @Override
    protected final String getVodListUrl() {
        return AppHelper.megogoListUrl();
    }

    @Override
    protected final String getMovieInfoUrl() {
        return AppHelper.megogoInfoUrl();
    }
}
