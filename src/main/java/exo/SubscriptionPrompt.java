/*
 * Shows an alert with the no-subscription title and text, and a single OK button that only
 * dismisses it.
 */
package exo;

import android.app.Activity;
import android.app.AlertDialog;

import tv.kartina.mobile.israel.R;

/**
 * Tells the user that the title needs a subscription.
 */
public final class SubscriptionPrompt {

    private SubscriptionPrompt() {
    }

    /**
     * cancelable decides whether back or a touch outside also closes the dialog.
     */
    public static void show(boolean cancelable, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.no_subscription)
                .setMessage(R.string.subs_text)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
