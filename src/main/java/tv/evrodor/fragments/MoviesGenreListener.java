/*
 * Handles a genre picked in the movies spinner. The genre id at that position is stored in the
 * owner's selectedGenre and then passed to the current page's MovieListFragment through setPage.
 */
package tv.evrodor.fragments;

import android.view.View;
import android.widget.AdapterView;

final class MoviesGenreListener implements AdapterView.OnItemSelectedListener {
    private MoviesParentFragment owner;

    MoviesGenreListener(MoviesParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes owner.genres; once GenresResponseHandler has run, entry 0 is the
        // "all" genre with id -1.
        owner.selectedGenre = owner.genres.get(position).getId();
        MovieListFragment child = (MovieListFragment) (owner.viewPager.getAdapter()
                .instantiateItem(null, owner.viewPager.getCurrentItem()));
        // If no page fragment comes back, only selectedGenre changes.
        if (child != null ) {
            child.setPage(owner.selectedGenre);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
