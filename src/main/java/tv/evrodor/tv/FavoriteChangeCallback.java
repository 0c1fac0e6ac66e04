/*
 * Settles the favorite toggle once the server answers an add or remove request. handleAction has
 * already shown the new state; when handleErrorFragment returns true the action reverts to
 * !favorite, otherwise the requested state is confirmed.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviMessage;
import tv.evrodor.request.IviRequest;

final class FavoriteChangeCallback extends IviRequest.IviResponseHandler {
    private MovieDetailsFragment fragment;
    private boolean favorite;

    FavoriteChangeCallback(MovieDetailsFragment movieDetailsFragment, boolean favorite) {
        this.fragment = movieDetailsFragment;
        this.favorite = favorite;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {
        IviMessage iviMessage = (IviMessage) response;
        if (AppUtils.handleErrorFragment(this.fragment, iviMessage.getError())) {
            this.fragment.updateFavoriteAction(!this.favorite);
        } else {
            this.fragment.updateFavoriteAction(this.favorite);
        }
    }
}
