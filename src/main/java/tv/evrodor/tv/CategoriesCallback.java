/*
 * Handles the categories answer for IviCategoriesFragment. It stores the categories and appends a
 * favorites category with id Integer.MAX_VALUE. It adds one header row per category and registers
 * a factory that builds each category's genre page. Last, it starts the entrance transition the
 * fragment prepared in onCreate.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.PageRow;

import java.util.Iterator;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviCategoriesItem;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.entities.ivi.IviGenre;
import tv.evrodor.request.IviRequest;

final class CategoriesCallback extends IviRequest.IviResponseHandler {
    private IviCategoriesFragment fragment;

    CategoriesCallback(IviCategoriesFragment iviCategoriesFragment) {
        this.fragment = iviCategoriesFragment;
    }

    @Override
    public final void deliver(Object response, IviRequest request) {
        IviCategoriesItem iviCategoriesItem = (IviCategoriesItem) response;
        // Nothing happens once the fragment is detached, or when handleError returns true for the
        // answer's error, so in those cases the entrance transition is never started.
        if (this.fragment.isAdded() && !AppUtils.handleError(this.fragment.getActivity(), iviCategoriesItem.getError())) {
            this.fragment.categories = iviCategoriesItem.getCategories();
            this.fragment.categories.add(new IviCategory(Integer.MAX_VALUE, this.fragment.getString(R.string.favorite_group)));
            Iterator it = this.fragment.categories.iterator();
            while (it.hasNext()) {
                IviCategory category = (IviCategory) it.next();
                if (category.getId() != Integer.MAX_VALUE) {
                    // Every category from the server gets an "All" genre at index 0 that carries
                    // its own id; the favorites entry gets none.
                    category.getGenres().add(0, new IviGenre(this.fragment.getString(R.string.all), category.getId()));
                }
                this.fragment.rowsAdapter.add(new PageRow(new HeaderItem(category.getId(), category.getTitle())));
            }
            this.fragment.getMainFragmentRegistry().registerFragment(PageRow.class, new IviCategoriesFragment.GenreFragmentFactory(this.fragment.categories));
            this.fragment.startEntranceTransition();
        }
    }
}
