/*
 * Copies every shown log line to the clipboard, one line each, and confirms with a toast.
 */
package tv.evrodor.debug;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyLogClickListener implements View.OnClickListener {
    private DebugLogActivity activity;

    CopyLogClickListener(DebugLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringBuffer copyData = new StringBuffer();
        // logItems is non-null here, because the copy button is only enabled after onLogsLoaded
        // has created the list.
        for (String log : activity.logItems) {
            copyData.append(log).append("\n");
        }
        // The android.text ClipboardManager's setText accepts any CharSequence, such as this
        // StringBuffer.
        ClipboardManager cbMgr = (ClipboardManager)
                activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cbMgr.setText(copyData);
        Toast.makeText(activity, "Copied", Toast.LENGTH_LONG).show();
    }
}
