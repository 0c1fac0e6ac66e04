/*
 * Follows the search edit frame's visibility on each layout pass and acts only on changes: when
 * the frame becomes visible the pager jumps to its last page, and when it hides while that last
 * page is shown, the spinner is hidden.
 */
package tv.evrodor.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

final class SearchLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private SearchFragment host;
    private View view;

    private int lastVisibility;

    SearchLayoutListener(SearchFragment host, View view) {
        this.host = host;
        this.view = view;
        // -1 matches no View visibility value, so the first layout pass always counts as a change.
        lastVisibility = -1;
    }

    @Override
    public void onGlobalLayout() {
        if (host.viewPager != null && host.viewPager.getAdapter() != null) {
            int currentVisibility = view.getVisibility();
            if (currentVisibility != lastVisibility) {
                if (currentVisibility == View.VISIBLE) {
                    host.viewPager.setCurrentItem(host.viewPager.getAdapter().getCount() - 1);
                }
                else if (host.viewPager.getCurrentItem() == host.viewPager.getAdapter().getCount() - 1) {
                    host.setSpinnerVisible(false);
                }
                lastVisibility = currentVisibility;
            }
        }
    }
}
