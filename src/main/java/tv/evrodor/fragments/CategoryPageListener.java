/*
 * Keeps the genre spinner and search view in step with the page shown in the IVI categories pager.
 * On each page change it takes the category at that position and points the genre adapter at it.
 * It then restores that page's spinner position from genrePositions and shows the spinner only for
 * real categories. The owner's categories and genrePositions, filled by CategoriesResponseHandler,
 * must line up one to one with the pager's pages.
 */
package tv.evrodor.fragments;

import android.support.v4.view.ViewPager;

import tv.evrodor.entities.ivi.IviCategory;

final class CategoryPageListener implements ViewPager.OnPageChangeListener {
    private IviCategoriesFragment owner;

    CategoryPageListener(IviCategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page, the search pseudo-category, expands the search view; every other
        // page collapses it.
        if (position < owner.categories.size() - 1) {
            owner.setSpinnerVisible(true);
            owner.searchView.onActionViewCollapsed();
        } else {
            owner.setSpinnerVisible(false);
            owner.searchView.onActionViewExpanded();
        }

        IviCategory newCategory = owner.categories.get(position);
        owner.genreAdapter.setCategory(newCategory);
        // Brings back the genre last picked on this page, saved per page by GenreSpinnerListener.
        owner.getSpinner().setSelection(owner.genrePositions[position]);

        // This later check decides the final visibility. For example, favorites sits before the
        // last index, so the branch above showed the spinner, and this call hides it again.
        int categoryId = newCategory.getId();
        // No genre spinner on the favorites and search pseudo-categories
        owner.setSpinnerVisible(categoryId != Integer.MAX_VALUE
                && categoryId != 2147483646);
    }

    @Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
