/*
 * Success callback for the favorites request of category 4. It builds one row with the
 * favorite_group title and fills it with the returned items.
 */
package tv.evrodor.tv;

import java.util.Arrays;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

final class FavoritesRowListener extends
        KartinaJsonRequest.KartinaJsonResponseHandler<StartVodItem[]> {

    private StartTabFragment.StartVodRowsFragment fragment;
    private int categoryId;

    FavoritesRowListener(StartTabFragment.StartVodRowsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void deliver(StartVodItem[] items, KartinaJsonRequest request) {
        // The row is built only when AppUtils.handleApiErrorFragment returns false for the browse
        // fragment that hosts this rows fragment.
        if (!AppUtils.handleApiErrorFragment(fragment.getParentFragment(), null, null)) {
            // An empty array still reaches the row code below, so the snackbar appears and a
            // header with no cards is added.
            if (items.length == 0) {
                KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
            }
            android.support.v17.leanback.widget.ListRow row =
                    (android.support.v17.leanback.widget.ListRow) StartTabFragment.StartVodRowsFragment.createVodRow(categoryId,
                    fragment.getString(
                            R.string.favorite_group));
            fragment.rows.add(row);
            ((android.support.v17.leanback.widget.ArrayObjectAdapter) row.getAdapter()).addAll(0, Arrays.asList(items));
        }
    }
}
