/*
 * Handles the search response. Unless the AppUtils error check returns true, it shows the first
 * returned section's items in a HorizontalMoviesAdapter with the base layout manager. It shows the
 * no-VOD snackbar instead when nothing usable came back.
 */
package tv.evrodor.fragments.vodlist;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.start.adapter.HorizontalMoviesAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class SearchResponseListener extends KartinaJsonResponseHandler<StartVod[]> {
    private StartVodListFragment fragment;

    SearchResponseListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVod[] response, KartinaJsonRequest request) {
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, null, request, fragment.swipeRefreshLayout, fragment.progressBar)) {
            // Only element 0 is read: two sections where the first is empty give the snackbar even
            // if the second has items, and the old adapter stays.
            if (response.length > 0 && !response[0].getItems().isEmpty()) {
                fragment.recyclerView.setAdapter(new HorizontalMoviesAdapter(fragment, response[0].getItems()));
                fragment.recyclerView.setLayoutManager(fragment.createBaseLayoutManager());
            } else {
                KartinaApp.showSnackbar(fragment.getActivity(),
                        fragment.getString(
                                R.string.no_vod));
            }
        }
    }
}
