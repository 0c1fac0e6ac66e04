/*
 * Swipe-to-refresh handler. It stops the refresh spinner at once, empties the current adapter,
 * then reloads content for the fragment's list type.
 */
package tv.evrodor.fragments.vodlist;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private StartVodListFragment fragment;

    RefreshListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.refreshAdapter();
        fragment.loadContent();
    }
}
