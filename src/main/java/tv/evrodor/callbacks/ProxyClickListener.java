/*
 * Passes a click on the bound view to the remember-me checkbox with performClick, toggling it and
 * firing its own listeners.
 */
package tv.evrodor.callbacks;

import android.view.View;

final class ProxyClickListener implements View.OnClickListener {
    private AccountLoginHelper host;

    ProxyClickListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onClick(final View v) {
        host.rememberMeCheck.performClick();
    }
}
