/*
 * Base for tabbed screens with a search action. onCreateOptionsMenu builds the SearchView from the
 * menu, connects its text field to SearchEditorActionListener and SearchDismissListener, and
 * watches the edit frame's visibility through SearchLayoutListener. The pager gets its adapter
 * from bindPager and a page listener between onStart and onStop.
 */
package tv.evrodor.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.kartina.mobile.israel.R;

public abstract class SearchFragment extends SpinnerTabFragment {

    protected SearchView.SearchAutoComplete searchAutoComplete;
    protected ViewPager viewPager;
    protected SearchView searchView;

    protected abstract int getLayoutId();

    protected abstract android.support.v4.view.PagerAdapter createPagerAdapter();

    protected abstract ViewPager.OnPageChangeListener createPageListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search fields stay null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.movies_menu, menu);
        searchView =
                (SearchView) menu.findItem(R.id.action_search)
                        .getActionView();
        searchView.setSubmitButtonEnabled(false);
        // Starts the view collapsed, so the edit frame shows only once the user expands the
        // search.
        searchView.onActionViewCollapsed();
        View searchFrame = searchView.findViewById(R.id.search_edit_frame);
        searchFrame.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this, searchFrame));
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(16);
        searchAutoComplete.setTextColor(Color.WHITE);
        searchAutoComplete.setOnEditorActionListener(new SearchEditorActionListener(this));

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Links the view to the searchable configuration of the hosting activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));


        searchAutoComplete.setOnDismissListener(new SearchDismissListener(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        // viewPager must be assigned by the subclass before onStart; bindPager sets only the
        // adapter, not this field.
        viewPager.addOnPageChangeListener(createPageListener());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen hides the keyboard and the shared spinner, which restores the action
        // bar title.
        hideKeyboard(searchAutoComplete);
        setSpinnerVisible(false);
        viewPager.removeOnPageChangeListener(createPageListener());
    }

    protected final void bindPager(ViewPager viewPager) {
        viewPager.setAdapter(createPagerAdapter());
    }

}
