/*
 * Fills one existing ListRow of a VodGenresFragment from a Vod response. Once AppUtils reports no
 * API error, the row's adapter is emptied and given the returned rows, or a single new VodItem
 * when there are none.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

final class VodRowsCallback
extends KartinaTvRequest.KartinaTvResponseHandler {
    private VodGenresFragment fragment;
    private Row row;

    VodRowsCallback(VodGenresFragment vodGenresFragment, Row row) {
        this.fragment = vodGenresFragment;
        this.row = row;
    }

    @Override
    public final void deliver(Object response, KartinaTvRequest kartinaTvRequest) {
        Vod vod = (Vod)response;
        if (!AppUtils.handleApiErrorFragment(this.fragment, vod.getError(), kartinaTvRequest)) {
            // The row handed to the constructor must be a ListRow backed by an ArrayObjectAdapter,
            // or this cast fails.
            ArrayObjectAdapter adapter = (ArrayObjectAdapter)((ListRow)this.row).getAdapter();
            adapter.clear();
            if (vod.getRows().isEmpty()) {
                // The blank item keeps the row from being empty after the clear.
                adapter.add(new VodItem());
                return;
            }
            adapter.addAll(0, vod.getRows());
        }
    }
}
