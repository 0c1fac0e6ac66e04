package exo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import io.realm.RealmList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Epg;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.request.KartinaTvRequest;

/**
 * The live player's current channel, whose URL is the one to play, with the loading spinner and
 * the channel's title and favourite state in the top bar. The first channel is the intent's
 * "channel" extra.
 */
final class LoadingIndicator {
    private PlayerActivity activity;
    private Channel channel;
    private ProgressBar progressBar;
    /** "channel id|day" of the EPG last requested, so that a day is fetched once. */
    private String epgRequested;

    LoadingIndicator(PlayerActivity activity) {
        this.activity = activity;
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.root)).addView(progressBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The intent must carry "channel"; load uses it without a null check.
        load((Channel) activity.getIntent().getParcelableExtra("channel"));
    }

    Channel getChannel() {
        return channel;
    }

    /** The URL to play; null or empty when none has been fetched or it was cleared. */
    String getUrl() {
        return channel.getUrl();
    }

    void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hide() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes the channel current, keeping its URL. A video channel whose programme's day is not in the
     * EPG cache gets that day fetched and cached, or the next day when the programme is the last of
     * a cached day (its end is the next day's first start); its programme is then looked up again
     * through the activity's onProgramEnded.
     */
    void load(final Channel channel) {
        // A null url keeps the URL the channel already has.
        load(channel, null);
        EpgRealm cached = AppDataHelper.findEpg(channel.getId(), AppHelper.dayKeyOfSeconds(channel.getEpgEnd()));
        boolean lastOfCachedDay = cached != null && !cached.getEpgItems().isEmpty()
                && channel.getEpgEnd() >= cached.getEpgItems().get(cached.getEpgItems().size() - 1).getUtStart();
        final String day = AppHelper.dayKeyOfSeconds(channel.getEpgEnd() + (lastOfCachedDay ? 86400L : 0));
        // Skipped for non-video channels, for a channel and day already requested, and for a day
        // already cached.
        if (!channel.isVideo() || (channel.getId() + "|" + day).equals(epgRequested)
                || AppDataHelper.findEpg(channel.getId(), day) != null) {
            return;
        }
        // Set before the request goes out, so a pending day is not asked twice. It is never
        // cleared on failure, so the same day is retried only after another one was requested.
        epgRequested = channel.getId() + "|" + day;
        HashMap<String, String> params = new HashMap<>();
        params.put("day", day);
        params.put("cid", String.valueOf(channel.getId()));
        KartinaApp.getInstance().enqueueRequest(new KartinaTvRequest<>(AppHelper.epgUrl(), Epg.class, params,
                new KartinaTvRequest.KartinaTvResponseHandler<Epg>() {
                    @Override
                    public void deliver(Epg response, KartinaTvRequest request) {
                        // An error or an empty EPG saves nothing and does not call onProgramEnded.
                        if (response.getError() != null || response.getEpg().isEmpty()) {
                            return;
                        }
                        RealmList<EpgItemRealm> items = new RealmList<>();
                        items.addAll(response.getEpg());
                        AppDataHelper.saveEpg(new EpgRealm(channel.getId(), day, items));
                        // An identity check. After a switch to another channel the day is only
                        // cached.
                        if (LoadingIndicator.this.channel == channel) {
                            activity.onProgramEnded(channel, channel.getEpgEnd());
                        }
                    }
                }, null), "epg");
    }

    /**
     * Makes the channel current, with a new URL unless url is null. The star is read from the
     * favourites when another channel becomes current; the same channel keeps the button's state,
     * whose save may still be pending.
     */
    void load(Channel channel, String url) {
        // Compared by id, so another Channel object with the same id counts as the same channel.
        boolean other = this.channel == null || this.channel.getId() != channel.getId();
        this.channel = channel;
        if (url != null) {
            channel.setUrl(url);
        }
        TextView title = activity.findViewById(R.id.title);
        // The layout may have no title view.
        if (title != null) {
            title.setText(channel.getName());
        }
        if (activity.favoriteButton != null && other) {
            activity.favoriteButton.setActivated(AppDataHelper.findFavoriteChannel(channel.getId()) != null);
        }
    }
}
