/*
 * Fills the first row of an ivi category screen with the videos from a response, replacing what
 * the row held; an empty response shows one blank IviVodItem instead.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

final class IviVideosRowCallback extends IviRequest.IviResponseHandler {

    private IviCategoriesFragment tvFragment;

    IviVideosRowCallback(IviCategoriesFragment fragment) {
        tvFragment = fragment;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {

        IviVideosItem info = (IviVideosItem) response;

        // If AppUtils reports the error as handled on this fragment, the row is left as it was.
        if (AppUtils.handleErrorFragment(tvFragment, info.getError())) {
            return;
        }

        // The rows can only be reached through a GenreRowsFragment main fragment; with any other
        // main fragment the response is dropped.
        if (!(tvFragment.getMainFragment() instanceof IviCategoriesFragment.GenreRowsFragment)) {
            return;
        }

        // Only row 0 is updated, through its ArrayObjectAdapter.
        android.support.v17.leanback.widget.ArrayObjectAdapter adapter = (android.support.v17.leanback.widget.ArrayObjectAdapter) ((IviGenreRow)
                ((IviCategoriesFragment.GenreRowsFragment) tvFragment.getMainFragment()).rows.get(0)).getAdapter();

        adapter.clear();

        if (info.getVideos().isEmpty()) {
            adapter.add(new IviVodItem());
        } else {
            adapter.addAll(0, info.getVideos());
        }

        adapter.notifyArrayItemRangeChanged(0, info.getVideos().size());
    }
}
