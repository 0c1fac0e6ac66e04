/*
 * Volley error listener that shows the error through AppUtils on the fragment held by the owning
 * ProtectCodeClickListener, read when the error arrives.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class FragmentErrorListener implements Response.ErrorListener {
	private ProtectCodeClickListener owner;
	
	FragmentErrorListener(ProtectCodeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showVolleyErrorFragment(owner.fragment, error);
	}
}
