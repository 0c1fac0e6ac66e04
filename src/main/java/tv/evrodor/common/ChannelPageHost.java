package tv.evrodor.common;

import android.app.Fragment;

import tv.evrodor.entities.Channel;

/**
 * Interface for fragments that host channel pages.
 */
public interface ChannelPageHost {

    /**
     * Handle channel selection.
     */
    void onChannelSelected(Channel channel);

    /**
     * Returns the host as a framework fragment.
     */
    Fragment getFragment();

    /**
     * Returns the host as a support fragment.
     */
    android.support.v4.app.Fragment getSupportFragment();

}
