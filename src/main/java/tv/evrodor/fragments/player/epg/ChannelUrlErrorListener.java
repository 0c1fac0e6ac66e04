/*
 * Reports a failed stream request from the parent-code dialog by passing the Volley error to the
 * player fragment held by that dialog's click listener.
 */
package tv.evrodor.fragments.player.epg;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ChannelUrlErrorListener implements Response.ErrorListener {

    private ProtectCodeClickListener protectListener;

    ChannelUrlErrorListener(ProtectCodeClickListener protectListener) {
        this.protectListener = protectListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(protectListener.playerFragment, error);
    }
}
