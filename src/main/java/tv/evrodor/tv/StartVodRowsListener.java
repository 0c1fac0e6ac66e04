/*
 * Success callback for the category 3 request. Its steps match StartVodPagedListener exactly: it
 * casts the response to StartVod, checks for an API error, and appends untitled rows of up to 20
 * cards.
 */
package tv.evrodor.tv;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

final class StartVodRowsListener extends
        KartinaJsonRequest.KartinaJsonResponseHandler {

    private StartTabFragment.StartVodRowsFragment fragment;
    private int categoryId;

    StartVodRowsListener(StartTabFragment.StartVodRowsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void deliver(Object response, KartinaJsonRequest request) {
        // The raw handler type delivers Object, so the cast relies on the request having been
        // built with StartVod.class.
        StartVod items = (StartVod) response;
        if (!AppUtils.handleApiErrorFragment(fragment.getParentFragment(), null, null)) {
            // An empty item list shows the no_vod snackbar. The partition view then has size 0, so
            // no rows are created.
            if (items.getItems().isEmpty()) {
                KartinaApp.showSnackbar(fragment.getActivity(),
                        fragment.getString(R.string.no_vod));
            }
            // For example, 21 items become a row of 20 and a row of 1. Each row has categoryId as
            // its header id and an empty title.
            for (List<StartVodItem> itemList : StartTabFragment.partition(items.getItems(), 20)) {
                android.support.v17.leanback.widget.ListRow row =
                        (android.support.v17.leanback.widget.ListRow) StartTabFragment.StartVodRowsFragment.createVodRow(
                        categoryId,
                        "");
                fragment.rows.add(row);
                for (StartVodItem vodItem : itemList) {
                    ((android.support.v17.leanback.widget.ArrayObjectAdapter) row.getAdapter()).add(vodItem);
                }
            }
        }
    }
}
