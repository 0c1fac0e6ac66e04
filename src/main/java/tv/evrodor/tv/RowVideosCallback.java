/*
 * Replaces the content of one row adapter with the videos from an ivi response, then notifies the
 * row that this range changed.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

final class RowVideosCallback extends IviRequest.IviResponseHandler {

    private android.support.v17.leanback.widget.ArrayObjectAdapter rowAdapter;
    private IviCategoriesFragment.GenreRowsFragment fragment;

    RowVideosCallback(IviCategoriesFragment.GenreRowsFragment iviRowsFragment,
                      android.support.v17.leanback.widget.ArrayObjectAdapter arrayObjectAdapter) {
        fragment = iviRowsFragment;
        rowAdapter = arrayObjectAdapter;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {

        IviVideosItem info = (IviVideosItem) response;

        if (AppUtils.handleErrorFragment(fragment.getParentFragment(), info.getError())) {
            return;
        }

        // Clearing comes after the error check, so a failed response keeps the old cards.
        rowAdapter.clear();

        if (info.getVideos().isEmpty()) {
            // The placeholder goes into the response list itself, so the later size and the
            // notified range count it. An empty result notifies one item starting at position 0.
            info.getVideos().add(0, new IviVodItem());
        }

        for (int i = 0; i < info.getVideos().size(); i++) {
            rowAdapter.add(info.getVideos().get(i));
        }
        rowAdapter.notifyArrayItemRangeChanged(0, info.getVideos().size());
    }
}
