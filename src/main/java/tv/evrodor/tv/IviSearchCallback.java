/*
 * Turns a search response into the result rows of IviSearchFragment. It hides the host
 * SearchActivity's loading overlay and lets AppUtils.handleError deal with any error in the
 * response. It then replaces whatever rows were shown with one titled row of movie cards, or shows
 * a toast when the list is empty.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.Iterator;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

final class IviSearchCallback
extends IviRequest.IviResponseHandler {
    private IviSearchFragment fragment;

    IviSearchCallback(IviSearchFragment iviSearchFragment) {
        this.fragment = iviSearchFragment;
    }

    @Override
    public final void deliver(Object response, IviRequest iviRequest) {
        IviVideosItem videosItem = (IviVideosItem)response;
        // The overlay is hidden before the error check, so it goes away on every delivery to an
        // attached fragment, whether or not the response carries an error.
        if (this.fragment.isAdded()) {
            ((SearchActivity) this.fragment.getActivity()).hideLoading();
        }
        if (this.fragment.isAdded() && !AppUtils.handleError(this.fragment.getActivity(), videosItem.getError())) {
            // Old results are cleared first, so an empty answer leaves the results blank instead
            // of keeping the previous query's row.
            this.fragment.rowsAdapter.clear();
            if (videosItem.getVideos().isEmpty()) {
                KartinaApp.showToast(this.fragment.getString(R.string.no_vod));
                return;
            }
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new MovieCardPresenter());
            Iterator<IviVodItem> iterator = videosItem.getVideos().iterator();
            while (iterator.hasNext()) {
                listRowAdapter.add(iterator.next());
            }
            HeaderItem header = new HeaderItem(0L, this.fragment.getString(R.string.related_movies));
            this.fragment.rowsAdapter.add(new ListRow(header, listRowAdapter));
            // Notifies over the one row now held.
            this.fragment.rowsAdapter.notifyArrayItemRangeChanged(0, 1);
        }
    }
}
