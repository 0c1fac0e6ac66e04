/*
 * Appends the videos from an ivi response to one row adapter without clearing it, so each call
 * adds to the cards the row already shows.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

final class RowItemsCallback extends IviRequest.IviResponseHandler {

    private android.support.v17.leanback.widget.ArrayObjectAdapter rowAdapter;
    private IviCategoriesFragment.GenreRowsFragment fragment;

    RowItemsCallback(IviCategoriesFragment.GenreRowsFragment iviRowsFragment,
                     android.support.v17.leanback.widget.ArrayObjectAdapter arrayObjectAdapter) {
        fragment = iviRowsFragment;
        rowAdapter = arrayObjectAdapter;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {
        IviVideosItem info = (IviVideosItem) response;

        // Errors are handled on the parent fragment, and a handled error leaves the row untouched.
        if (AppUtils.handleErrorFragment(fragment.getParentFragment(), info.getError())) {
            return;
        }

        if (info.getVideos().isEmpty()) {
            // An empty result gets one blank IviVodItem, so the row still shows a card.
            info.getVideos().add(0, new IviVodItem());
        }

        for (IviVodItem item : info.getVideos()) {
            rowAdapter.add(item);
        }
    }
}
