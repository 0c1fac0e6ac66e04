/*
 * Turns the IVI categories reply into the owner's category list and its per-category spinner
 * positions. The reply is cast to IviCategoriesItem. The work goes ahead only if the owner is
 * still added and AppUtils does not treat the reply's error as handled. Then each category gets a
 * leading "all" genre, two pseudo-categories are appended, genrePositions is sized to match and
 * the promo is hidden. CategoryPageListener and GenreSpinnerListener later read these same owner
 * fields.
 */
package tv.evrodor.fragments;

import android.support.v4.app.Fragment;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviCategoriesItem;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.entities.ivi.IviGenre;
import tv.evrodor.request.IviRequest;

final class CategoriesResponseHandler extends IviRequest.IviResponseHandler {
    private IviCategoriesFragment owner;

    CategoriesResponseHandler(IviCategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void deliver(Object response, IviRequest request) {
        IviCategoriesItem res = (IviCategoriesItem)response;
        final Fragment fragment = owner;
        final tv.evrodor.entities.Error aError = res.getError();
        // A false return from handleErrorWithViews means no error was dealt with, so only then is
        // the list taken over.
        if (fragment != null && fragment.isAdded() && !AppUtils.handleErrorWithViews(fragment.getActivity(),
                aError, null, null)) {
            owner.categories = res.getCategories();
            for (final IviCategory category : owner.categories) {
                // Each real category gets an "all" genre at index 0 (id -1, carrying the category
                // id), so spinner position 0 means the whole category.
                category.getGenres().add(0, new IviGenre(owner.getString(R.string.all), category.getId()));
            }
            // Pseudo-categories backing the favorites and search tabs
            owner.categories.add(new IviCategory(Integer.MAX_VALUE, owner.getString(R.string.favorite_group)));
            // The search pseudo-category is appended after favorites, so it is always the last
            // entry; CategoryPageListener relies on that to expand the search view on the last
            // page.
            owner.categories.add(new IviCategory(2147483646, owner.getString(R.string.search)));
            // One saved spinner position per category, the pseudo ones included, all starting at
            // 0, which is the "all" genre.
            owner.genrePositions = new int[owner.categories.size()];

            owner.hidePromo();
        }
    }
}
