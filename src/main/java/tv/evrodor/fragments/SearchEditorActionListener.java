/*
 * Treats the search field's IME submit actions as a search: the typed text goes to onSearch on the
 * pager's current page, and the keyboard is hidden.
 */
package tv.evrodor.fragments;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements
        TextView.OnEditorActionListener {

    private SearchFragment host;

    SearchEditorActionListener(SearchFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Any other action id returns false, which leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO) {

            String text = host.searchAutoComplete.getText().toString();

            if (host.viewPager == null || host.viewPager.getAdapter() == null) {
                // With no pager or adapter the action is left unhandled and the keyboard stays
                // open.
                return false;
            }

            // Blank text runs no search but still hides the keyboard and consumes the action; the
            // current page must be a MovieListFragment for the cast.
            if (!TextUtils.isEmpty(text)) {
                ((MovieListFragment) host.viewPager.getAdapter().instantiateItem(
                        null, host.viewPager.getCurrentItem())).onSearch(text);
            }
            host.hideKeyboard(host.searchAutoComplete);
            return true;
        }
        return false;
    }
}
