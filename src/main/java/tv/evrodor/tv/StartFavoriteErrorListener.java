/*
 * Undoes the early favorite toggle when the add or remove request fails. favorite is the requested
 * state, so passing its opposite restores the action shown before the click, but only while the
 * fragment is attached.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class StartFavoriteErrorListener implements Response.ErrorListener {
	private StartInfoTvFragment fragment;
	
	private boolean favorite;
	
	StartFavoriteErrorListener(StartInfoTvFragment fragment, boolean favorite) {
		this.fragment = fragment;
		
		this.favorite = favorite;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(fragment.isAdded()) {
			fragment.updateFavoriteAction(!favorite);
        }
	}
}
