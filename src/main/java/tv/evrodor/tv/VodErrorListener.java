/*
 * Error path for a VOD request in the search fragment: hides the SearchActivity loading indicator,
 * then shows the Volley error through AppUtils.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class VodErrorListener implements Response.ErrorListener {
	private VodSearchFragment fragment;
	VodErrorListener(VodSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		((SearchActivity) fragment.getActivity()).hideLoading();
		AppUtils.showVolleyErrorFragment(fragment, error);
	}
}
