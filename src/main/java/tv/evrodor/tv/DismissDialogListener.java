/*
 * Closes the dialog it belongs to whichever button is pressed; the fragment passed to the
 * constructor is not stored.
 */
package tv.evrodor.tv;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(BaseChannelFragment f) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
