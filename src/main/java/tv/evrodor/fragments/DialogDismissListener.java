/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package tv.evrodor.fragments;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    DialogDismissListener(BaseChannelFragment fragment) { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
