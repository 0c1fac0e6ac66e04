/*
 * Handles the save button: asks the service to write its buffer to file, with dumpRequested left
 * false so no email follows.
 */
package tv.evrodor.debug;

import android.view.View;

final class SaveLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    SaveLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.logService.requestWrite();
    }
}
