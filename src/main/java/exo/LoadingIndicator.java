package exo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.Channel;

/**
 * The live player's current channel, whose URL is the one to play, with the loading spinner and
 * the channel's title and favourite state in the top bar. The first channel is the intent's
 * "channel" extra.
 */
final class LoadingIndicator {
    private PlayerActivity activity;
    private Channel channel;
    private ProgressBar progressBar;

    LoadingIndicator(PlayerActivity activity) {
        this.activity = activity;
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.root)).addView(progressBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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

    /** Makes the channel current, keeping its URL. */
    void load(Channel channel) {
        load(channel, null);
    }

    /** Makes the channel current, with a new URL unless url is null. */
    void load(Channel channel, String url) {
        this.channel = channel;
        if (url != null) {
            channel.setUrl(url);
        }
        TextView title = (TextView) activity.findViewById(R.id.title);
        if (title != null) {
            title.setText(channel.getName());
        }
        if (activity.favoriteButton != null) {
            activity.favoriteButton.setActivated(AppDataHelper.findFavoriteChannel(channel.getId()) != null);
        }
    }
}
