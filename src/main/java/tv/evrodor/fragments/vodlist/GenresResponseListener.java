/*
 * Handles the items of one genre. Unless the AppUtils error check returns true, it installs a
 * StartPagerAdapter over the response's items with the fragment's vertical layout manager. It
 * still installs that adapter for an empty list and then adds the no-VOD snackbar.
 */
package tv.evrodor.fragments.vodlist;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.start.adapter.StartPagerAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVodGenre;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class GenresResponseListener extends KartinaJsonResponseHandler<StartVodGenre> {
    private StartVodListFragment fragment;

    GenresResponseListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVodGenre response, KartinaJsonRequest request) {
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, null, request, fragment.swipeRefreshLayout, fragment.progressBar)) {
            // An empty second list stands where ItemsResponseListener passes the start gallery
            // items.
            fragment.recyclerView.setAdapter(new StartPagerAdapter<>(fragment, response.getItems(), new ArrayList<StartVodItem>()));
            // createLayoutManager is the fragment's override returning a LinearLayoutManager, not
            // the base layout used by the flat lists.
            fragment.recyclerView.setLayoutManager(fragment.createLayoutManager());
            if (response.getItems().isEmpty()) {
                KartinaApp.showSnackbar(fragment.getActivity(),
                        fragment.getString(
                                R.string.no_vod));
            }
        }
    }
}
