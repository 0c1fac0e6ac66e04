/*
 * Endless-scroll hook for StartVodListFragment; onLoadMore has an empty body, so reaching the end
 * loads nothing.
 */
package tv.evrodor.fragments.vodlist;

import tv.evrodor.common.EndlessScrollListener;

final class StartScrollListener extends EndlessScrollListener {
    StartScrollListener(StartVodListFragment fragment) {
    }

    @Override
    public void onLoadMore(int page) {
    }
}
