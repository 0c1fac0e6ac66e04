/*
 * Handles a successful favourites response for IviVodFragment by appending the returned videos to
 * the fragment's shared list and handing that whole list to its adapter.
 */
package tv.evrodor.fragments.ivi;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.request.IviRequest;
import tv.evrodor.request.IviRequest.IviResponseHandler;

final class FavoritesSuccessListener extends IviResponseHandler {

	private IviVodFragment fragment;

	FavoritesSuccessListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Adds the favourites to the items already loaded; an error reported in the body adds nothing.
	 */
	@Override
	public void deliver(Object result, IviRequest request) {
		IviVideosItem item = (IviVideosItem) result;
		if (!AppUtils.handleErrorSupportFragmentViews(fragment, item.getError(), fragment.swipeRefreshLayout, fragment.progressBar)) {
			fragment.videos.addAll(item.getVideos());
			fragment.adapter.replaceItems(fragment.videos);
			// This check runs after appending, so the snackbar appears only when the fragment
			// holds no items at all, not merely when this response was empty.
			if (fragment.videos.isEmpty()) {
				KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
			}
		}
	}
}
