package tv.evrodor;

import tv.kartina.mobile.israel.R;

/**
 * Styled attributes of the player views, in ascending id order as obtainStyledAttributes needs
 * them (aapt gives a package's attributes ids in name order).
 */
public final class PlayerStyleables {

    /**
     * exo.ui.PlaybackChannelControlView: 0 controller_layout_id, 1 fastforward_increment,
     * 2 rewind_increment, 3 show_timeout.
     */
    public static final int[] playbackControl = {
            R.attr.controller_layout_id,
            R.attr.fastforward_increment,
            R.attr.rewind_increment,
            R.attr.show_timeout
    };

    private PlayerStyleables() {
    }
}
