package tv.evrodor.fragments.ivi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Error listener for the favourites request; it resets the fragment's refresh layout and progress
 * bar.
 */
final class FavoritesErrorListener implements Response.ErrorListener {

	private IviVodFragment fragment;

	FavoritesErrorListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only reports the failure; the favourites have no page number to roll back.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showVolleyErrorSupportFragmentViews(fragment, error, fragment.swipeRefreshLayout, fragment.progressBar);
	}
}
