/*
 * Reacts to a genre picked in the IVI categories spinner. It looks up the picked genre in the
 * current page's category and remembers the position for that page in genrePositions. It then asks
 * the page's MovieListFragment to show that genre.
 */
package tv.evrodor.fragments;

import android.view.View;
import android.widget.AdapterView;

final class GenreSpinnerListener implements AdapterView.OnItemSelectedListener {
    private IviCategoriesFragment owner;

    GenreSpinnerListener(IviCategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the current category's genres, where index 0 is the "all" entry
        // that CategoriesResponseHandler added.
        int genre = owner.categories.get(owner.viewPager.getCurrentItem()).getGenres()
                .get(position).getId();
        owner.genrePositions[owner.viewPager.getCurrentItem()] = position;
        // Fetches the current page's fragment through the pager adapter rather than creating a new
        // one.
        MovieListFragment child = (MovieListFragment) (owner.viewPager.getAdapter()
                .instantiateItem(null, owner.viewPager.getCurrentItem()));
        if (child != null ) {
            child.setPage(genre);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
