/*
 * Handles a catalogue page response for IviVodFragment. An error in the body rolls the page
 * counter back; otherwise the videos are appended and the whole list replaces the adapter's items.
 */
package tv.evrodor.fragments.ivi;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.request.IviRequest;
import tv.evrodor.request.IviRequest.IviResponseHandler;

final class VodPageSuccessListener extends IviResponseHandler {
	private IviVodFragment fragment;

	VodPageSuccessListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(Object result, IviRequest request) {
		IviVideosItem item = (IviVideosItem) result;
		boolean error = AppUtils.handleErrorSupportFragmentViews(fragment,
				item.getError(), fragment.swipeRefreshLayout,
				fragment.progressBar);
		// Rolling back keeps page equal to the last page actually loaded, so VodScrollListener can
		// ask for the failed page again.
		if (error) {
			fragment.page--;
		} else {
			fragment.videos.addAll(item.getVideos());
			fragment.adapter.replaceItems(fragment.videos);
			if (fragment.videos.isEmpty()) {
				KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
			}
		}
	}
}
