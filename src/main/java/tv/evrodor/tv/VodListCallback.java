/*
 * Refills the favorites row with the movies from a list response. When the list is empty, one
 * default VodItem is shown, so a successful empty response still leaves one card in the row.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Vod list callback.
 */
final class VodListCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private FavoritesFragment fragment;

    VodListCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        final Vod vod = (Vod) response;

        if (!AppUtils.handleApiErrorFragment(fragment, vod.getError(), request)) {
            // Refill the items of the first row
            ListRow listRow = (ListRow) fragment.getAdapter().get(0);
            ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) listRow.getAdapter();
            listRowAdapter.clear();

            if (vod.getRows().isEmpty()) {
                // The default item goes into the response's own list, so the loop and the count
                // below include it. An empty response therefore gives one card and a range of size
                // 1.
                vod.getRows().add(0, new VodItem()); // add default element
            }

            for (int j = 0; j < vod.getRows().size(); ++j) {
                listRowAdapter.add(vod.getRows().get(j));
            }

            // For example, 3 movies give a change range starting at 0 with size 3.
            listRowAdapter.notifyArrayItemRangeChanged(0, vod.getRows().size());
        }
    }

}
