/*
 * Fills StartVodSearchFragment's results from a StartVod array. The loading overlay is hidden
 * first and the old rows are cleared. The items of the first array element then become one titled
 * row of cards, or a toast appears when there are none.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.Iterator;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

final class StartVodCallback
extends KartinaJsonRequest.KartinaJsonResponseHandler<StartVod[]> {
    private StartVodSearchFragment fragment;

    StartVodCallback(StartVodSearchFragment startVodSearchFragment) {
        this.fragment = startVodSearchFragment;
    }

    @Override
    public final void deliver(StartVod[] vods, KartinaJsonRequest kartinaJsonRequest) {
        ((SearchActivity) this.fragment.getActivity()).hideLoading();
        if (!AppUtils.handleApiErrorFragment(this.fragment, null, null)) {
            this.fragment.rowsAdapter.clear();
            // Only vods[0] is read, so with two elements the second one's items are never shown;
            // an empty array and an empty first item list both count as no results.
            if (vods.length == 0 || vods[0].getItems().isEmpty()) {
                KartinaApp.showToast(this.fragment.getString(R.string.no_vod));
                return;
            }
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new StartVodCardPresenter());
            Iterator<StartVodItem> iterator = vods[0].getItems().iterator();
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
