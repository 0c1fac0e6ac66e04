/*
 * Opens the details activity once a movie's info arrives. It hands over the info, the fragment's
 * type name and the items of the row that was clicked. The clicked card's poster is shared in a
 * scene transition named "poster".
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v4.app.ActivityOptionsCompat;

import java.util.ArrayList;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Movie info callback.
 */
final class MovieInfoCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private FavoritesFragment fragment;
    private ListRow row;
    private ImageCardView view;

    MovieInfoCallback(FavoritesFragment fragment, ListRow row, ImageCardView view) {
        this.fragment = fragment;
        this.row = row;
        this.view = view;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        MovieInfo movieInfo = (MovieInfo) response;

        if (!AppUtils.handleApiErrorFragment(fragment, movieInfo.getError(), request)) {
            // Set before the activity starts, so FavoritesFragment reloads the favorites on its
            // next resume.
            fragment.reloadPending = true;

            // Get related movies
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();
            // Copies the row's current items, including the clicked movie, to send as the related
            // list.
            ArrayList<Object> related = new ArrayList<>(adapter.unmodifiableList());

            Intent intent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
            intent.putExtra("movieItem", movieInfo);
            intent.putExtra("type", fragment.getTypeName());
            intent.putExtra("related", related);

            // For the shared element to animate, the details screen must give its poster view the
            // same transition name.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), view.getMainImageView(), "poster").toBundle();
            fragment.getActivity().startActivity(intent, bundle);
        }
    }

}
