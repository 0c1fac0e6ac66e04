/*
 * Completes the details screen once the vod info arrives. It starts the held-back entrance
 * transition, stores the info on StartInfoTvFragment, sets the favorite action from it, and
 * appends rows below the overview. A series gets a watch action and one row of
 * StartSeriesCardPresenter episode cards per season; otherwise a non-empty similar list gets one
 * related_movies row. A non-preview film without seasons has its playback options fetched without
 * autoplay, so playbackUrl is ready before watch is clicked.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.entities.start.film.info.StartVodInfo;
import tv.evrodor.request.KartinaJsonRequest;

final class VodInfoCallback extends KartinaJsonRequest.KartinaJsonResponseHandler {
	private StartInfoTvFragment fragment;
	
	VodInfoCallback(StartInfoTvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void deliver(Object response, KartinaJsonRequest request) {
		final StartVodInfo movieInfo = (StartVodInfo) response;
		
		if(!AppUtils.handleApiErrorFragment(fragment, null, null)) {
			// The transition starts before the rows are appended, so season or similar rows may
			// appear after the entrance animation has begun.
			fragment.startEntranceTransition();
			fragment.vodInfo = movieInfo;
			fragment.updateFavoriteAction(fragment.isInFavorites());
			
			if(!fragment.vodInfo.getItems().isEmpty()) {
				final SparseArrayObjectAdapter actionAdapter = (SparseArrayObjectAdapter) ((DetailsOverviewRow) fragment.getAdapter().get(0)).getActionsAdapter();
				// The last action by position decides whether watch is missing. Example: a preview
				// with a trailer holds ids 0 and 1, so the last is 1 and watch is added under key
				// 2; a non-preview already ends with id 2 and keeps its label.
				final Object obj = actionAdapter.get(actionAdapter.size() - 1);
				if(obj instanceof Action && ((Action) obj).getId() != 2) {
					actionAdapter.set(2, new Action(2, fragment.getString(R.string.watch)));
				}
				
				for (StartVodItem season: fragment.vodInfo.getItems()) {
	                StartSeriesCardPresenter seriesCardPresenter = new StartSeriesCardPresenter();
	                ArrayObjectAdapter episodesAdapter = new ArrayObjectAdapter(seriesCardPresenter);
	                HeaderItem header = new HeaderItem(0, season.getTitle());
	                ListRow headerRow = new ListRow(header, episodesAdapter);
	                // Episodes are added in the order the server sends them, and every season row
	                // uses header id 0 with the season title.
	                episodesAdapter.addAll(0, season.getItems());
	                fragment.rowsAdapter.add(headerRow);
	            }
				
			} else if (!fragment.vodInfo.getSimilarItems().isEmpty()) {
                StartVodCardPresenter vodCardPresenter = new StartVodCardPresenter();
                ArrayObjectAdapter similarAdapter = new ArrayObjectAdapter(vodCardPresenter);
                HeaderItem header = new HeaderItem(0, fragment.getString(R.string.related_movies));
                ListRow headerRow = new ListRow(header, similarAdapter);
                similarAdapter.addAll(0, fragment.vodInfo.getSimilarItems());
                fragment.rowsAdapter.add(headerRow);
            }
			
			// Only non-preview films without seasons fetch here; episodes fetch their own options
			// through ItemClickListener when clicked.
			if(fragment.vodInfo.getItems().isEmpty() && !fragment.vodInfo.isPreview()) {
				fragment.fetchPlaylist(null, false, fragment.vodInfo.getPlaybackOptions());
			}
		}
	}
}
