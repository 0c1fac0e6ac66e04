/*
 * Passes clicks on the overview row's actions to MovieDetailsFragment.handleAction, which tells
 * the favorite action (id 0) from the watch action by its id.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;

final class IviActionClickForwarder implements OnActionClickedListener {
    private MovieDetailsFragment fragment;

    IviActionClickForwarder(MovieDetailsFragment movieDetailsFragment) {
        this.fragment = movieDetailsFragment;
    }

    @Override
    public final void onActionClicked(Action action) {
        this.fragment.handleAction(action);
    }
}
