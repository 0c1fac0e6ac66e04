/*
 * Success handler for the favorite add or remove request. It only logs, because the favorite
 * action was already flipped before the request was sent.
 */
package tv.evrodor.tv;

import android.util.Log;

import tv.evrodor.request.KartinaJsonRequest;

final class FavoriteSuccessCallback extends KartinaJsonRequest.KartinaJsonResponseHandler {
	FavoriteSuccessCallback(StartInfoTvFragment fragment) { }
	
	@Override
	public void deliver(Object response, KartinaJsonRequest request) {
		Log.i("StartInfoTVFragment", "Success");
	}
}
