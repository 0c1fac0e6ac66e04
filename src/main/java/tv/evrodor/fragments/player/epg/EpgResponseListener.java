/*
 * Handles an EPG day requested by PlayerEpgTvFragment.showEpg when nothing was cached. After an
 * error-free response, the requested day becomes the fragment's current date, and the items are
 * stored in Realm under the channel id and day key. The EPG page then shows them next to the
 * channel found in the loaded channel list.
 */
package tv.evrodor.fragments.player.epg;

import io.realm.RealmList;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.NavDirection;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Epg;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.request.KartinaTvRequest;

final class EpgResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {

    private PlayerEpgTvFragment playerFragment;
    private EpgPlayerFragment epgFragment;
    private String day;
    private NavDirection callback;
    private long channelId;

    EpgResponseListener(PlayerEpgTvFragment playerFragment, String day, long channelId, EpgPlayerFragment epgFragment,
                        NavDirection callback) {
        this.playerFragment = playerFragment;
        this.day = day;
        this.channelId = channelId;
        this.epgFragment = epgFragment;
        this.callback = callback;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        Epg epg = (Epg) response;
        if (!AppUtils.handleApiErrorSupportFragmentLayout(playerFragment, epg.getError(), request, null)) {
            playerFragment.currentDate = day;
            RealmList<EpgItemRealm> epgItemRealms = new RealmList<>();
            epgItemRealms.addAll(epg.getEpg());
            EpgRealm epgRealm = new EpgRealm(channelId, day, epgItemRealms);
            // Empty days are not stored, so a later showEpg for the same day finds nothing and
            // requests it again.
            if (!epgItemRealms.isEmpty()) {
                AppDataHelper.saveEpg(epgRealm);
            }
            // If the EPG page was removed while the request was in flight, the result is only
            // cached.
            if (epgFragment != null && epgFragment.isAdded()) {
                epgFragment.showEpg(epgItemRealms, playerFragment.findCurrentChannel(), callback);
            }
        }
    }
}
