/*
 * Swipe-to-refresh handler for TvFragment: it keeps the refresh indicator showing and starts a
 * channel reload, which also resets lastLoadTime.
 */
package tv.evrodor.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class TvRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private TvFragment fragment;

    TvRefreshListener(TvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.reloadChannels();
    }
}
