/*
 * Handles a genre picked in the start screen's spinner. It stores the genre id as selectedGenre
 * and, unless that id is -1, passes it to the current page's MovieListFragment through setPage.
 */
package tv.evrodor.fragments;

import android.view.View;
import android.widget.AdapterView;

final class StartGenreListener implements AdapterView.OnItemSelectedListener {
    private StartParentFragment owner;

    StartGenreListener(StartParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedGenre = owner.genres.get(position).getId();
        // An id of -1 is still stored, but the page is not reloaded for it.
        if (owner.selectedGenre != -1) {
            MovieListFragment child = (MovieListFragment) (owner.viewPager.getAdapter()
                    .instantiateItem(null, owner.viewPager.getCurrentItem()));
            if (child != null ) {
                child.setPage(owner.selectedGenre);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
