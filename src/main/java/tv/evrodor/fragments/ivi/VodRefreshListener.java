/*
 * On a swipe refresh, hides the swipe indicator at once, empties the fragment through reset and
 * reloads its first content through loadContent.
 */
package tv.evrodor.fragments.ivi;

import android.support.v4.widget.SwipeRefreshLayout;

final class VodRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private IviVodFragment fragment;

	VodRefreshListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.reset();
		fragment.loadContent();
	}
}
