/*
 * Handles the start button: disables start and stop, then asks the service to begin capture.
 */
package tv.evrodor.debug;

import android.view.View;

final class StartLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    StartLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startButton.setEnabled(false);
        activity.stopButton.setEnabled(false);
        // Without a connection requestStart returns false, and nothing here re-enables the
        // buttons.
        activity.logService.requestStart();
    }
}
