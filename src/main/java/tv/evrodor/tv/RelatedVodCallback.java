/*
 * Fills the search fragment's rows with related VOD results. After hiding the loading indicator
 * and passing the API error check, it clears all rows. It then either shows the no_vod toast for
 * an empty result, or adds a single related_movies row of VodCardPresenter cards.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

final class RelatedVodCallback extends KartinaTvRequest.KartinaTvResponseHandler {
	private VodSearchFragment fragment;
	
	RelatedVodCallback(VodSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void deliver(Object response, KartinaTvRequest request) {
		final Vod vod = (Vod) response;
		
		((SearchActivity) fragment.getActivity()).hideLoading();
		if(!AppUtils.handleApiErrorFragment(fragment, vod.getError(), request)) {
			// Clearing happens before the empty check, so an empty result leaves no rows rather
			// than the previous results.
			fragment.rowsAdapter.clear();
			
			if(vod.getRows().isEmpty()) {
				KartinaApp.showToast(fragment.getString(R.string.no_vod));
			} else {
				ArrayObjectAdapter adapter = new ArrayObjectAdapter(new VodCardPresenter());

				for (VodItem item: vod.getRows())
                {
                    adapter.add(item);
                }

                HeaderItem headerItem = new HeaderItem(0, fragment.getString(R.string.related_movies));

				fragment.rowsAdapter.add(new ListRow(headerItem, adapter));
				
				// Notifies over the one row now held.
				fragment.rowsAdapter.notifyArrayItemRangeChanged(0, 1);
			}
		}
	}
}
