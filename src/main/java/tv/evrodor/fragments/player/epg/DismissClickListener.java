/*
 * Cancel button of the parent-code dialog: it only closes the dialog and does not keep the
 * fragment it is given.
 */
package tv.evrodor.fragments.player.epg;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(PlayerEpgTvFragment playerEpgTvFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
