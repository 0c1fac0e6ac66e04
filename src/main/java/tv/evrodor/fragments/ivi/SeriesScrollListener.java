/*
 * Requests the next series page as the grid nears its end.
 */
package tv.evrodor.fragments.ivi;

import tv.evrodor.common.EndlessScrollListener;

final class SeriesScrollListener extends EndlessScrollListener {
	private IviSeriesFragment fragment;

	SeriesScrollListener(IviSeriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(int page) {
		// Loads only a later page, and only while every loaded page was full: 60 items pass, while
		// 45 means the last page has arrived.
		if (fragment.page < page && !fragment.videos.isEmpty() && fragment.videos.size() % 30 == 0) {
			fragment.page = page;
			fragment.loadPage();
		}
	}
}
