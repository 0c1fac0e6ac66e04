/*
 * Runs when a movie card is clicked and the server returns MovieInfo. If the reply has no API
 * error, it opens DetailsTvActivity with the movie, the current type and the row's other items,
 * animating the card image as the shared poster.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;

import java.util.ArrayList;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.request.KartinaTvRequest;

final class MovieClickCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private InfoTVFragment fragment;
    private android.support.v17.leanback.widget.ListRow row;
    private ImageCardView cardView;

    MovieClickCallback(InfoTVFragment fragment, android.support.v17.leanback.widget.ListRow adapter, ImageCardView cardView) {
        super();
        this.fragment = fragment;
        this.row = adapter;
        this.cardView = cardView;
    }

    @Override
    public final void deliver(Object serverResponse, KartinaTvRequest request) {
        MovieInfo response = (MovieInfo) serverResponse;
        if (!AppUtils.handleApiErrorFragment(fragment, response.getError(), request)) {

            android.support.v17.leanback.widget.ArrayObjectAdapter listObjects =
                    (android.support.v17.leanback.widget.ArrayObjectAdapter) row.getAdapter();
            // unmodifiableList is a read-only view of the adapter, so it is copied into an
            // ArrayList before being added to the intent.
            ArrayList<Object> related = new ArrayList<>(listObjects.unmodifiableList());
            Intent intent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
            intent.putExtra("movieItem", response);
            // The current type is passed on so DetailsTvActivity picks the same kind of details
            // fragment.
            intent.putExtra("type", fragment.getActivity().getIntent().getStringExtra("type"));
            intent.putExtra("related", related);
            // "poster" is the shared element name. The details screen must use the same name for
            // the image to animate across.
            Bundle bundle = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                    cardView.getMainImageView(), "poster").toBundle();
            fragment.getActivity().startActivity(intent, bundle);
        }
    }
}
