/*
 * Turns the genres response into browse rows, one empty row per genre, with an "All" genre first.
 * The fragment's genres list is rebuilt in place and its names are capitalized, so the state that
 * VodGenresFragment saves holds the same list. The rows are filled later, when a header is
 * selected or clicked.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Genre;
import tv.evrodor.entities.Genres;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Genres callback.
 */
final class GenresCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private VodGenresFragment fragment;

    GenresCallback(VodGenresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        Genres genres = (Genres) response;

        if (!AppUtils.handleApiErrorFragment(fragment, genres.getError(), request)) {
            // Clearing first stops a repeated delivery from duplicating genres.
            fragment.genres.getGenres().clear();
            // Id -1 makes loadGenreVods send no genre filter for this row.
            fragment.genres.getGenres().add(new Genre(-1, fragment.getString(R.string.all)));
            fragment.genres.getGenres().addAll(genres.getGenres());

            ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ListRowPresenter());

            VodCardPresenter cardPresenter = new VodCardPresenter();

            for (int i = 0; i < fragment.genres.getGenres().size(); i++) {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);

                Genre genre = fragment.genres.getGenres().get(i);

                // Uppercase the first character
                String name = genre.getName();
                // For example, "drama" becomes "Drama". A name needs at least one character for
                // the substring calls.
                genre.setName(name.substring(0, 1).toUpperCase() + name.substring(1, name.length()));

                // The header id carries the genre id, which the header listeners read back and
                // pass to loadGenreVods.
                HeaderItem header = new HeaderItem(genre.getId(), genre.getName());
                adapter.add(new ListRow(header, listRowAdapter));
            }

            fragment.setAdapter(adapter);
        }
    }

}
