/*
 * Opens IntroIsrActivity from the login helper's activity when the bound view is clicked.
 */
package tv.evrodor.callbacks;

import android.content.Intent;
import android.view.View;

import tv.evrodor.activity.IntroIsrActivity;

final class IntroClickListener implements View.OnClickListener {
    private AccountLoginHelper host;

    IntroClickListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onClick(final View v) {
        host.activity.startActivity(new Intent(host.activity, IntroIsrActivity.class));
    }
}
