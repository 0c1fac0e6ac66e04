/*
 * Success callback for the category 2 request. It splits the single StartVod response's items into
 * untitled card rows of up to 20 each, and they are appended in order to the rows fragment.
 */
package tv.evrodor.tv;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

final class StartVodPagedListener extends
        KartinaJsonRequest.KartinaJsonResponseHandler {

    private StartTabFragment.StartVodRowsFragment fragment;
    private int categoryId;

    StartVodPagedListener(StartTabFragment.StartVodRowsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void deliver(Object response, KartinaJsonRequest request) {
        // The handler is raw-typed, so the response arrives as Object and must be cast to the
        // StartVod class that the request asked for.
        StartVod items = (StartVod) response;
        if (!AppUtils.handleApiErrorFragment(fragment.getParentFragment(), null, null)) {
            // For an empty list the snackbar is shown and the partition loop below runs zero
            // times, so no rows are added.
            if (items.getItems().isEmpty()) {
                KartinaApp.showSnackbar(fragment.getActivity(),
                        fragment.getString(R.string.no_vod));
            }
            // For example, 45 items give three rows of 20, 20 and 5 cards. All three rows share
            // the same header id and an empty title.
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
