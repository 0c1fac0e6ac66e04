/*
 * Reports a failed search request through IviVodFragment's refresh layout and progress bar. Unlike
 * the catalogue error path it leaves the page counter alone, because search is not paged.
 */
package tv.evrodor.fragments.ivi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class VodSearchErrorListener implements Response.ErrorListener {

	private IviVodFragment fragment;

	VodSearchErrorListener(IviVodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showVolleyErrorSupportFragmentViews(fragment, error, fragment.swipeRefreshLayout, fragment.progressBar);
	}
}
