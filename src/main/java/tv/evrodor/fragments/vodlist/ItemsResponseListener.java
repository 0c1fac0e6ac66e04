/*
 * Second step of the start screen. StartResponseListener creates this listener with the gallery
 * items from the first request. When the sections arrive, both lists go into a StartPagerAdapter
 * with the fragment's vertical layout manager, unless the AppUtils error check returns true. An
 * empty sections array still gets the adapter, plus the no-VOD snackbar.
 */
package tv.evrodor.fragments.vodlist;

import java.util.Arrays;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.start.adapter.StartPagerAdapter;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class ItemsResponseListener extends KartinaJsonResponseHandler<StartVod[]> {
    private StartVodListFragment fragment;
    /**
     * Gallery items from the earlier start request, carried until the sections response arrives.
     */
    private StartVodItem[] items;

    ItemsResponseListener(StartVodListFragment fragment, StartVodItem[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void deliver(StartVod[] response, KartinaJsonRequest request) {
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, null, request, fragment.swipeRefreshLayout, fragment.progressBar)) {
            fragment.recyclerView.setAdapter(new StartPagerAdapter<>(fragment, Arrays.asList(response), Arrays.asList
                    (items)));
            fragment.recyclerView.setLayoutManager(fragment.createLayoutManager());
            if (response.length == 0) {
                KartinaApp.showSnackbar(fragment.getActivity(),
                        fragment.getString(
                                R.string.no_vod));
            }
        }
    }
}
