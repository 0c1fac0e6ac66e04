package tv.evrodor.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request.Method;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.entities.start.StartPlaybackOptions;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.entities.start.film.StartSeriesItem;
import tv.evrodor.entities.start.film.info.StartVodInfo;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.tv.TvUtils;

/**
 * Details of a Start title from the "movieItem" extra (a StartVodItem), with its info loaded from
 * the item's url: the favourite toggle, and watch for a single title or for each episode of a
 * series. Playing needs the Start subscription; without it the subscription prompt shows instead.
 */
public class DetailsStartActivity extends DetailsBaseActivity {
    private StartVodItem vodItem;
    private StartVodInfo vodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.start_tab);
        vodItem = getIntent().getParcelableExtra("movieItem");
        // Without a movie there is nothing to show.
        if (vodItem == null) {
            finish();
            return;
        }
        bind(KartinaApp.getMwStartFm() + vodItem.getVertical().getImage15x(), vodItem.getTitle(), vodItem.getDescription());
        showFavorite(vodItem.isInFavoritelist());
        KartinaJsonRequest<StartVodInfo> request = new KartinaJsonRequest<>(KartinaApp.getMwStartFm() + vodItem.getUrl(),
                StartVodInfo.class, new HashMap<String, String>(), new VodInfoCallback(), this);
        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
    }

    /**
     * Adding posts and removing deletes the product on the profile's favourites URL.
     */
    @Override
    final void changeFavorite(boolean add) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", vodItem.getContentId());
        params.put("device_type", "mobile");
        KartinaJsonRequest<JSONObject> request = new KartinaJsonRequest<>(add ? Method.POST : Method.DELETE,
                AppHelper.startFavoritesUrl(Account.getStartProfileId()), JSONObject.class, params, new FavoriteCallback(add), this);
        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
    }

    /**
     * Fetches the playback options, then plays the first Russian HLS source (the last playlist is
     * searched first).
     */
    final void watch(String playbackOptions, String title) {
        if (!Account.hasStartSub()) {
            exo.SubscriptionPrompt.show(true, this);
            return;
        }
        KartinaJsonRequest<StartPlaybackOptions> request = new KartinaJsonRequest<>(KartinaApp.getMwStartFm() + playbackOptions,
                StartPlaybackOptions.class, new HashMap<String, String>(), new PlaybackOptionsCallback(title), this);
        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
    }

    private final class VodInfoCallback extends KartinaJsonRequest.KartinaJsonResponseHandler<StartVodInfo> {
        @Override
        public void deliver(StartVodInfo response, KartinaJsonRequest request) {
            vodInfo = response;
            showFavorite(vodInfo.getInFavoritelist());
            if (vodInfo.getItems() == null || vodInfo.getItems().isEmpty()) {
                // Previews cannot be watched. Without a subscription the button says so.
                if (!vodInfo.isPreview()) {
                    addButton(getString(Account.hasStartSub() ? R.string.watch : R.string.start_plus_only),
                            new WatchClickListener(vodInfo.getPlaybackOptions(), vodInfo.getTitle()));
                }
            } else {
                // A series: one button per episode, titled "Season - Episode".
                for (StartVodItem season : vodInfo.getItems()) {
                    for (StartSeriesItem episode : season.getItems()) {
                        addButton(season.getTitle() + " - " + episode.getTitle(),
                                new WatchClickListener(episode.getPlaybackOptions(), vodInfo.getTitle() + " - " + episode.getTitle()));
                    }
                }
            }
        }
    }

    private final class WatchClickListener implements View.OnClickListener {
        private final String playbackOptions;
        private final String title;

        WatchClickListener(String playbackOptions, String title) {
            this.playbackOptions = playbackOptions;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            watch(playbackOptions, title);
        }
    }

    private final class PlaybackOptionsCallback extends KartinaJsonRequest.KartinaJsonResponseHandler<StartPlaybackOptions> {
        private final String title;

        PlaybackOptionsCallback(String title) {
            this.title = title;
        }

        @Override
        public void deliver(StartPlaybackOptions response, KartinaJsonRequest request) {
            Collections.reverse(response.getPlaylists());
            for (StartPlaybackOptions.Playlists playlists : response.getPlaylists()) {
                for (StartPlaybackOptions.Items items : playlists.getItems()) {
                    if ("RU".equalsIgnoreCase(items.getLang())) {
                        String url = KartinaApp.getMwStartFm() + items.getSources().getHls();
                        AppHelper.playVod(DetailsStartActivity.this, new ChannelUrl(TvUtils.appendSidParams(url)), null, title);
                        return;
                    }
                }
            }
        }
    }

    private final class FavoriteCallback extends KartinaJsonRequest.KartinaJsonResponseHandler<JSONObject> {
        private final boolean add;

        FavoriteCallback(boolean add) {
            this.add = add;
        }

        @Override
        public void deliver(JSONObject response, KartinaJsonRequest request) {
            showFavorite(add);
        }
    }
}
