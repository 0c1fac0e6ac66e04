/*
 * Fills the movies screen's genre list from a Genres reply. If the owner is still added and
 * AppUtils reports no API error, the owner's genres list is rebuilt in place: an "all" entry with
 * id -1 comes first, then the server's genres. The spinner adapter is then pointed at the rebuilt
 * list.
 */
package tv.evrodor.fragments;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Genre;
import tv.evrodor.entities.Genres;
import tv.evrodor.request.KartinaTvRequest;

final class GenresResponseHandler extends KartinaTvRequest.KartinaTvResponseHandler {
    private MoviesParentFragment owner;

    GenresResponseHandler(MoviesParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        Genres res = (Genres) response;
        // A reply for a screen already gone, e.g. turned before it came, is dropped.
        if (owner.isAdded() && !AppUtils.handleApiErrorSupportFragmentLayout(owner, res.getError(), request, null)) {
            // Clearing first keeps a repeated reply from duplicating entries.
            owner.genres.clear();
            // Id -1 matches selectedGenre's starting value, so spinner position 0 stands for no
            // genre filter.
            owner.genres.add(new Genre(-1, owner.getString(R.string.all)));
            owner.genres.addAll(res.getGenres());
            owner.genreAdapter.setGenres(owner.genres);
        }
    }
}
