/*
 * When the movie-info request made for a card in a VodGenresFragment row succeeds, opens
 * DetailsTvActivity with the returned MovieInfo, the fragment's type name and the row's items as
 * related. The card's poster image animates into the new screen. The row and card are captured at
 * construction so the response can refer back to the click that caused it.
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

final class MovieDetailsCallback
extends KartinaTvRequest.KartinaTvResponseHandler {
    private VodGenresFragment fragment;
    private ListRow row;
    private ImageCardView view;

    MovieDetailsCallback(VodGenresFragment vodGenresFragment, ListRow listRow, ImageCardView imageCardView) {
        this.fragment = vodGenresFragment;
        this.row = listRow;
        this.view = imageCardView;
    }

    @Override
    public final void deliver(Object response, KartinaTvRequest kartinaTvRequest) {
        MovieInfo movieInfo = (MovieInfo)response;
        if (!AppUtils.handleApiErrorFragment(this.fragment, movieInfo.getError(), kartinaTvRequest)) {
            // A snapshot of the row as it is when the response arrives, not when the card was
            // clicked.
            ArrayList related = new ArrayList(((ArrayObjectAdapter)this.row.getAdapter()).unmodifiableList());
            Intent intent = new Intent(this.fragment.getActivity(), DetailsTvActivity.class);
            intent.putExtra("movieItem", movieInfo);
            intent.putExtra("type", this.fragment.getTypeName());
            intent.putExtra("related", related);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this.fragment.getActivity(), this.view.getMainImageView(), "poster").toBundle();
            this.fragment.getActivity().startActivity(intent, bundle);
        }
    }
}
