/*
 * Fills one series row of MovieDetailsFragment with the videos of a season or of a 40-item window.
 * For the first row it also records the first video's id as selectedVodId, which the Watch action
 * then plays instead of the series id.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ArrayObjectAdapter;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

final class VodCategoryCallback extends IviRequest.IviResponseHandler {
    private MovieDetailsFragment fragment;
    private ArrayObjectAdapter rowAdapter;
    private boolean selectFirst;

    VodCategoryCallback(MovieDetailsFragment movieDetailsFragment, ArrayObjectAdapter listRowAdapter, boolean selectFirst) {
        this.fragment = movieDetailsFragment;
        this.rowAdapter = listRowAdapter;
        this.selectFirst = selectFirst;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {
        IviVideosItem videosItem = (IviVideosItem) response;
        // Skipped entirely when handleErrorFragment returns true; the row then stays empty and
        // selectedVodId keeps its value.
        if (!AppUtils.handleErrorFragment(this.fragment, videosItem.getError())) {
            for (IviVodItem item : videosItem.getVideos()) {
                this.rowAdapter.add(item);
            }
            if (videosItem.getVideos().isEmpty()) {
                KartinaApp.showToast(this.fragment.getString(R.string.no_vod));
            } else if (this.selectFirst) {
                this.fragment.selectedVodId = videosItem.getVideos().get(0).getId();
            }
        }
    }
}
