/*
 * Handles the favorites response for StartVodListFragment once AppUtils finds no API error for the
 * request. A non-empty array becomes a HorizontalMoviesAdapter with the base layout manager, while
 * an empty one only shows the no-VOD snackbar.
 */
package tv.evrodor.fragments.vodlist;

import java.util.Arrays;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.start.adapter.HorizontalMoviesAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class FavoritesResponseListener extends KartinaJsonResponseHandler<StartVodItem[]> {
    private StartVodListFragment fragment;

    FavoritesResponseListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVodItem[] response, KartinaJsonRequest request) {
        // A true result from the error check skips every list update below.
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, null, request, fragment.swipeRefreshLayout, fragment.progressBar)) {
            // On an empty array the previous adapter stays attached and only the snackbar appears.
            if (response.length > 0) {
                fragment.recyclerView.setAdapter(new HorizontalMoviesAdapter(fragment, Arrays.asList(response)));
                fragment.recyclerView.setLayoutManager(fragment.createBaseLayoutManager());
            } else {
                KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
            }
        }
    }
}
