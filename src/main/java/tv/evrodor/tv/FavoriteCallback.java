/*
 * Handles the server reply to a favourite change made in a details fragment. On an API error it
 * reverts the favourite action; on success it keeps the action and mirrors the change in the local
 * favourites store, in a separate table for FilmDetailFragment.
 */
package tv.evrodor.tv;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.FavoriteMggVideo;
import tv.evrodor.entities.FavoriteVideo;
import tv.evrodor.entities.MessageVod;
import tv.evrodor.request.KartinaTvRequest;

final class FavoriteCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private InfoTVFragment fragment;
    /**
     * The state the request asked for: true to add a favourite, false to remove one.
     */
    private boolean favorite;

    FavoriteCallback(InfoTVFragment fragment, boolean favorite) {
        super();
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public final void deliver(Object serverResponse, KartinaTvRequest request) {
        MessageVod response = (MessageVod) serverResponse;
        // When the error helper reports an error, the button returns to its state before the
        // request.
        if (AppUtils.handleApiErrorFragment(fragment, response.getError(), request)) {
            fragment.updateFavoriteAction(!favorite);
        } else {
            fragment.updateFavoriteAction(favorite);

            // The lookup runs before either branch, so both use the same stored record, which may
            // be null. Megogo details keep their own table.
            int id = fragment.movieInfo.getFilm().getId();
            if (fragment instanceof FilmDetailFragment) {
                FavoriteMggVideo mgg = AppDataHelper.findFavoriteMggVideo(id);
                // Adding saves with the id and any record found. Removing deletes only a record
                // that exists, so a second removal does nothing.
                if (favorite) {
                    AppDataHelper.saveFavoriteMggVideo(id, mgg);
                } else if (mgg != null) {
                    AppDataHelper.removeFavoriteMggVideo(mgg);
                }
                // Returning here keeps FilmDetailFragment changes out of the FavoriteVideo table.
                return;
            }
            FavoriteVideo video = AppDataHelper.findFavoriteVideo(id);

            if (favorite) {
                AppDataHelper.saveFavoriteVideo(fragment.movieInfo.getFilm().getId(), video);
            } else if (video != null) {
                AppDataHelper.removeFavoriteVideo(video);
            }
        }
    }
}
