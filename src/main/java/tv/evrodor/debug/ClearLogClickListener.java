/*
 * Handles the clear button: asks the service to empty its buffer, then empties the shown list and
 * disables copy, clear and save.
 */
package tv.evrodor.debug;

import android.view.View;

final class ClearLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    ClearLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.logService.requestClear();
        // logItems stays null until the first onLogsLoaded.
        if (activity.logItems != null) {
            activity.logItems.clear();
            activity.logAdapter.notifyDataSetChanged();
        }
        activity.setControlsEnabled(false);
    }
}
