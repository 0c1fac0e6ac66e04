/*
 * Click handler for the NotFoundFragment button that removes that fragment in a committed
 * transaction.
 */
package tv.evrodor.tv;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private NotFoundFragment fragment;
    DismissClickListener(NotFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
