/*
 * Refills the favorites row after StartTabFragment.onActivityResult reloads favorites. It replaces
 * the cards in the first row of the currently shown rows fragment with the returned items.
 */
package tv.evrodor.tv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.config.AppUtils;
import tv.evrodor.request.KartinaJsonRequest;

final class VodListSuccessListener extends
        KartinaJsonRequest.KartinaJsonResponseHandler<StartVodItem[]> {

    private StartTabFragment fragment;

    VodListSuccessListener(StartTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVodItem[] items, KartinaJsonRequest request) {
        // The API error check runs against StartTabFragment itself, not a child fragment.
        if (!AppUtils.handleApiErrorFragment(fragment, null, null)) {
            // When the visible main fragment is not a StartVodRowsFragment, the result is dropped.
            if (fragment.getMainFragment() instanceof StartTabFragment.StartVodRowsFragment) {
                android.support.v17.leanback.widget.ArrayObjectAdapter rowAdapter =
                        (android.support.v17.leanback.widget.ArrayObjectAdapter) ((android.support.v17.leanback.widget.ListRow) ((StartTabFragment.StartVodRowsFragment) fragment.getMainFragment()).rows.get(0)).getAdapter();
                rowAdapter.clear();
                List<StartVodItem> itemList = new ArrayList<>(Arrays.asList(items));
                // When no favorites come back, one blank StartVodItem is inserted so the row still
                // holds a single card.
                if (itemList.isEmpty()) {
                    itemList.add(0, new StartVodItem());
                }
                rowAdapter.addAll(0, itemList);
                rowAdapter.notifyArrayItemRangeChanged(0, itemList.size());
            }
        }
    }

}
