/*
 * Handles a TVItem response for a support fragment with pull-to-refresh. The error check also
 * receives the refresh layout and progress bar. Without a handled error, a TVItemRealm copy is
 * saved through AppDataHelper before the item goes to the listener.
 */
package tv.evrodor.callbacks;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.request.KartinaTvRequest;

final class TvItemRefreshCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private Fragment fragment;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TVItemSelectListener listener;

    TvItemRefreshCallback(Fragment fragment, SwipeRefreshLayout refreshLayout,
                                 ProgressBar progressBar, TVItemSelectListener listener) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.progressBar = progressBar;
        this.listener = listener;
    }

    @Override
    public void deliver(Object responseObject, KartinaTvRequest request) {
        TVItem tvItem = (TVItem) responseObject;
        // Unlike TvItemCallback, the error handler here also gets the refresh layout and progress
        // bar.
        if (!AppUtils.handleApiErrorSupportFragmentViews(fragment, tvItem.getError(), request,
                refreshLayout, progressBar)) {
            AppDataHelper.saveTvItem(new TVItemRealm(tvItem));
            // A null listener skips only the notification; the save above has already been
            // requested.
            if (listener != null) {
                listener.onTvItemSelected(tvItem);
            }
        }
    }
}
