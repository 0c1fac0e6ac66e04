/*
 * On a swipe refresh, restarts IviSeriesFragment at page 1 with an empty list, shows the refresh
 * indicator and loads the first page again.
 */
package tv.evrodor.fragments.ivi;

import android.support.v4.widget.SwipeRefreshLayout;

final class SeriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private IviSeriesFragment fragment;

	SeriesRefreshListener(IviSeriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.videos.clear();
		// The adapter exists only once onViewCreated has run with arguments; the scroll listener
		// is reset only in that case.
		if (fragment.videosAdapter != null) {
			fragment.videosAdapter.updateItems(fragment.videos);
			fragment.videosAdapter.notifyDataSetChanged();
			fragment.scrollListener.reset();
		}
		fragment.swipeRefresh.setRefreshing(true);
		fragment.loadPage();
	}
}
