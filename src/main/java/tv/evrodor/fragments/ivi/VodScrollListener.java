/*
 * Loads further catalogue pages on scroll, but only while the loaded count is a multiple of 60, so
 * a short last page stops paging.
 */
package tv.evrodor.fragments.ivi;

import tv.evrodor.common.EndlessScrollListener;

final class VodScrollListener extends EndlessScrollListener {

	private IviVodFragment fragment;

	VodScrollListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(int page) {
		if (page >= fragment.page && fragment.videos.size() % 60 == 0) {
			fragment.page = page;
			fragment.loadVideos(false);
		}
	}
}
