/*
 * Handles the stop button: disables start and stop, then asks the service to end capture.
 */
package tv.evrodor.debug;

import android.view.View;

final class StopLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    StopLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startButton.setEnabled(false);
        activity.stopButton.setEnabled(false);
        // The onStopped callback later re-enables the start button.
        activity.logService.requestStop();
    }
}
