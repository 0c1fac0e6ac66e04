/*
 * Sets the genre spinner and search view for each of the four movies pager pages. Pages 0 and 1
 * show the spinner and collapse search. Page 2 hides the spinner and collapses search. Page 3
 * hides the spinner and expands the search view.
 */
package tv.evrodor.fragments;

import android.support.v4.view.ViewPager;

final class MoviesPageListener implements ViewPager.OnPageChangeListener {
    private MoviesParentFragment owner;

    MoviesPageListener(MoviesParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // The cases follow MoviesPagerAdapter's four pages; any other position changes nothing.
        switch (position) {
            case 0:
                owner.setSpinnerVisible(true);
                owner.searchView.onActionViewCollapsed();
                break;

            case 1:
                owner.setSpinnerVisible(true);
                owner.searchView.onActionViewCollapsed();
                break;

            case 2:
                owner.setSpinnerVisible(false);
                owner.searchView.onActionViewCollapsed();
                break;

            // The search page is the only one that opens the search view.
            case 3:
                owner.setSpinnerVisible(false);
                owner.searchView.onActionViewExpanded();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
