/*
 * Sets the initial favorite action from the check request sent in MovieDetailsFragment.onCreate.
 * The server's result picks the filled or outlined state; when handleErrorFragment returns true
 * the action falls back to the not-favorite, "add" state.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviMessageCheck;
import tv.evrodor.request.IviRequest;

final class FavoriteCheckCallback extends IviRequest.IviResponseHandler {
    private MovieDetailsFragment fragment;

    FavoriteCheckCallback(MovieDetailsFragment movieDetailsFragment) {
        this.fragment = movieDetailsFragment;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {
        IviMessageCheck iviMessage = (IviMessageCheck) response;
        if (AppUtils.handleErrorFragment(this.fragment, iviMessage.getError())) {
            this.fragment.updateFavoriteAction(false);
        } else {
            this.fragment.updateFavoriteAction(iviMessage.getResult());
        }
    }
}
