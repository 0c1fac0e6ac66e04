/*
 * Appends a successful series page to IviSeriesFragment's list and refreshes its adapter, showing
 * a snackbar when the list is still empty.
 */
package tv.evrodor.fragments.ivi;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.request.IviRequest;
import tv.evrodor.request.IviRequest.IviResponseHandler;

final class SeriesSuccessListener extends IviResponseHandler {
	private IviSeriesFragment fragment;

	SeriesSuccessListener(IviSeriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(Object result, IviRequest request) {
		IviVideosItem item = (IviVideosItem) result;
		// A fragment that is no longer attached counts as an error. Short-circuit evaluation then
		// skips handleErrorWithViews, so none of the fragment's views or resources are touched.
		boolean added = fragment != null && fragment.isAdded();
		boolean error = !added || AppUtils.handleErrorWithViews(fragment.getActivity(),
				item.getError(), fragment.swipeRefresh, null);
		if (!error) {
			fragment.videos.addAll(item.getVideos());
			fragment.videosAdapter.updateItems(fragment.videos);
			if (fragment.videos.isEmpty()) {
				KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
			}
		}
	}
}
