/*
 * Shows a failed EPG request's Volley error through AppUtils on the player EPG fragment that sent
 * the request.
 */
package tv.evrodor.fragments.player.epg;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class EpgErrorListener implements Response.ErrorListener {

    private PlayerEpgTvFragment fragment;

    EpgErrorListener(PlayerEpgTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }
}
