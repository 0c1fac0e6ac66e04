/*
 * Sets the spinner and search view for the six start pager pages. Only the genres page (1) shows
 * the spinner, and only the search page (5) expands the search view. Every other page hides the
 * spinner and collapses search.
 */
package tv.evrodor.fragments;

import android.support.v4.view.ViewPager;

final class StartPageListener implements ViewPager.OnPageChangeListener {
    private StartParentFragment owner;

    StartPageListener(StartParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // The positions follow StartPagerAdapter's six pages; any other position changes nothing.
        switch (position) {
            case 0:
            case 2:
            case 3:
            case 4:
                owner.setSpinnerVisible(false);
                owner.searchView.onActionViewCollapsed();
                break;

            case 1:
                owner.setSpinnerVisible(true);
                owner.searchView.onActionViewCollapsed();
                break;

            case 5:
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
