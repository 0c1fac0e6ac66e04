/*
 * When a catalogue page request fails, steps IviVodFragment's page counter back so that page can
 * be requested again, and reports the error through its refresh layout and progress bar.
 */
package tv.evrodor.fragments.ivi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class VodPageErrorListener implements Response.ErrorListener {
	private IviVodFragment fragment;

	VodPageErrorListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.page--;
		AppUtils.showVolleyErrorSupportFragmentViews(fragment, error, fragment.swipeRefreshLayout, fragment.progressBar);
	}
}
