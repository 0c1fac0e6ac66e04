package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Shows the error and calls startEntranceTransition() on the fragment while it is still attached.
 */
final class StartInfoErrorListener implements Response.ErrorListener {
	private StartInfoTvFragment fragment;
	
	StartInfoErrorListener(StartInfoTvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showVolleyErrorFragment(fragment, error);
		if(fragment.isAdded()) {
			fragment.startEntranceTransition();
		}
	}
}
