/*
 * Handles the movie-info response for a clicked search card. It hides the SearchActivity loading
 * indicator, then, unless the API error check stops it, opens DetailsTvActivity. The intent
 * carries the movie, every item of the clicked row as related items, and the calling activity's
 * type extra, and the card's poster runs as a shared element named poster.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v4.app.ActivityOptionsCompat;

import java.util.ArrayList;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

final class DetailsLaunchCallback extends KartinaTvRequest.KartinaTvResponseHandler {
	private VodSearchFragment fragment;
	private ListRow row;
	private ImageCardView imageView;
	
	DetailsLaunchCallback(VodSearchFragment fragment, ListRow row, ImageCardView imageView) {
		this.fragment = fragment;
		this.row = row;
		this.imageView = imageView;
	}
	
	@Override
	public void deliver(Object response, KartinaTvRequest request) {
		final MovieInfo movie = (MovieInfo) response;
		((SearchActivity) fragment.getActivity()).hideLoading();
		
		// A true result from the error helper skips the launch entirely; the loading indicator has
		// already been hidden either way.
		if(!AppUtils.handleApiErrorFragment(fragment, movie.getError(), request)) {
			Intent intent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
            intent.putExtra("movieItem", movie);
            
            ArrayList<VodItem> related = new ArrayList<VodItem>();
            
            final ObjectAdapter vodRow = row.getAdapter();
            // Copies the row adapter's entries in order; each one must be a VodItem or the cast
            // throws.
            for(int i = 0; i < vodRow.size(); ++i) {
            	related.add((VodItem) vodRow.get(i));
            }
            
            intent.putExtra("related", related);
            
            intent.putExtra("type", fragment.getActivity().getIntent().getStringExtra("type"));
            
            // The name poster matches the shared-element name the details screen registers in
            // StartInfoTvFragment.onCreate.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    fragment.getActivity(),
                    imageView.getMainImageView(),
                    "poster").toBundle();
            fragment.getActivity().startActivity(intent, bundle);
		}
	}
}
