/*
 * When the search field's suggestion dropdown is dismissed, the host fragment hides the soft
 * keyboard for that field.
 */
package tv.evrodor.fragments;

import android.widget.AutoCompleteTextView;

final class SearchDismissListener implements
        AutoCompleteTextView.OnDismissListener {

    private SearchFragment host;

    SearchDismissListener(SearchFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.hideKeyboard(host.searchAutoComplete);
    }
}
