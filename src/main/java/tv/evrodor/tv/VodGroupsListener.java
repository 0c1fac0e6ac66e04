/*
 * Success callback for the category 0 sections request. Each StartVod group in the returned array
 * becomes one card row titled with the group's title.
 */
package tv.evrodor.tv;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

final class VodGroupsListener extends
        KartinaJsonRequest.KartinaJsonResponseHandler<StartVod[]> {

    private StartTabFragment.StartVodRowsFragment fragment;
    private int categoryId;

    VodGroupsListener(StartTabFragment.StartVodRowsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void deliver(StartVod[] groups, KartinaJsonRequest request) {
        if (!AppUtils.handleApiErrorFragment(fragment.getParentFragment(), null, null)) {
            // An empty array shows the no_vod snackbar. The loop below then adds no rows.
            if (groups.length == 0) {
                KartinaApp.showSnackbar(fragment.getActivity(), fragment.getString(R.string.no_vod));
            }
            // Unlike the paged listeners, this does not split groups into chunks of 20. Every row
            // shares the header id categoryId, and only the title tells the rows apart.
            for (StartVod vodGroup : groups) {
                android.support.v17.leanback.widget.ListRow row =
                        (android.support.v17.leanback.widget.ListRow) StartTabFragment.StartVodRowsFragment.createVodRow(
                        categoryId,
                        vodGroup.getTitle());
                fragment.rows.add(row);
                for (StartVodItem vodItem : vodGroup.getItems()) {
                    ((android.support.v17.leanback.widget.ArrayObjectAdapter) row.getAdapter()).add(vodItem);
                }
            }
        }
    }
}
