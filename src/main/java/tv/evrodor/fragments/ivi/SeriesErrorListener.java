/*
 * When a series page request fails, steps IviSeriesFragment's page counter back so the same page
 * can be requested again, and reports the error through its refresh layout.
 */
package tv.evrodor.fragments.ivi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class SeriesErrorListener implements Response.ErrorListener {
	private IviSeriesFragment fragment;

	SeriesErrorListener(IviSeriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.page--;
		AppUtils.showVolleyErrorSupportFragmentLayout(fragment, error, fragment.swipeRefresh);
	}
}
