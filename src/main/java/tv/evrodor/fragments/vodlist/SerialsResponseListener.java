/*
 * Handles the serials response. Unless the AppUtils error check returns true, the items go into a
 * new HorizontalMoviesAdapter laid out by the base layout manager, and an empty list also brings
 * up the no-VOD snackbar.
 */
package tv.evrodor.fragments.vodlist;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.start.adapter.HorizontalMoviesAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class SerialsResponseListener extends KartinaJsonResponseHandler<StartVod> {
    private StartVodListFragment fragment;

    SerialsResponseListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVod response, KartinaJsonRequest request) {
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, null, request, fragment.swipeRefreshLayout, fragment.progressBar)) {
            // The adapter is set before the emptiness check, so an empty result clears the
            // previous serials from view.
            fragment.recyclerView.setAdapter(new HorizontalMoviesAdapter(fragment, response.getItems()));
            fragment.recyclerView.setLayoutManager(fragment.createBaseLayoutManager());
            if (response.getItems().isEmpty()) {
                KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
            }
        }
    }
}
