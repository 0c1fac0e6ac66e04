/*
 * Handles the send button: it marks the dump as requested and then starts it, so the result opens
 * an email.
 */
package tv.evrodor.debug;

import android.view.View;

final class SendLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    SendLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Set before the request, so the flag is already true when onDumpResult arrives.
        activity.dumpRequested = true;
        activity.logService.requestWrite();
    }
}
