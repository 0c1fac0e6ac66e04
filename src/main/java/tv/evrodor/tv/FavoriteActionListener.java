/*
 * Handles clicks on the details screen's actions for an InfoTVFragment. The favourite action
 * changes its own label at once, then sends an add or remove request for the film id, with
 * callbacks created for the same direction. Any other action id is sent as a file id to the VOD
 * stream URL request. Both requests go through the app's shared request queue under their own tag.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;

import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.MessageVod;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

class FavoriteActionListener implements OnActionClickedListener {
    private InfoTVFragment fragment;
    FavoriteActionListener(InfoTVFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onActionClicked(Action action) {
        if (action != null) {
            // action 0 toggles the favourite state, any other id is a video file to play
            if (action.getId() == 0) {
                // The label shows what a click will do, so a label reading add_fav means the film
                // is being added and favorite is true. The action is flipped before the server
                // answers.
                final boolean favorite = action.getLabel1().equals(fragment.getString(R.string.add_fav));
                fragment.updateFavoriteAction(favorite);
                Map<String, String> rq = new HashMap<>();
                rq.put("id", String.valueOf(fragment.movieInfo.getFilm().getId()));
                KartinaTvRequest<MessageVod> request = new KartinaTvRequest<>(favorite ? fragment.getAddFavoriteUrl() : fragment.getRemoveFavoriteUrl(), MessageVod.class, rq,
                        new FavoriteCallback(fragment, favorite), new FavoriteErrorListener(fragment, favorite));
                KartinaApp.getInstance().enqueueRequest(request, "fav_list");
            } else {
                HashMap<String, String> rq = new HashMap<>();
                rq.put("fileid", String.valueOf(action.getId()));
                rq.put("ad", "1");
                KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<>(fragment.getVodUrl(), ChannelUrl.class, rq,
                        new VodUrlCallback(fragment), new ShowErrorListener(fragment));
                KartinaApp.getInstance().enqueueRequest(request, "get_vod_url");
            }
        }
    }
}
