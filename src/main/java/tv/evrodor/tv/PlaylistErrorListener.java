/*
 * Shows the fail_playlist snackbar when the playback-options request fails, but only while the
 * fragment is added, because getActivity and getString need an attached fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

final class PlaylistErrorListener implements Response.ErrorListener {
	private StartInfoTvFragment fragment;
	
	PlaylistErrorListener(StartInfoTvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(fragment.isAdded()) {
			KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.fail_playlist));
		}
	}
}
