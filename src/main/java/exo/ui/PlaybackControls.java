package exo.ui;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import tv.evrodor.entities.Channel;

/**
 * The playback controls an {@link ExoPlayerView} hosts. Positions and durations are in
 * milliseconds of the programme, and the programme time in seconds.
 */
public interface PlaybackControls {

    void play();

    void setChannel(Channel channel, long epgStartSecond);

    long getProgramTime();

    void updatePosition();

    View getView();

    void setPlayer(Player player);

    void setVisibilityListener(PlaybackChannelControlView.VisibilityListener listener);

    void setCallback(PlaybackChannelControlView.ControlCallback callback);

    int getShowTimeoutMs();

    void setShowTimeoutMs(int showTimeoutMs);

    void show();

    void hide();

    boolean isVisible();

    boolean handleKeyEvent(KeyEvent event);

    void setDispatchLocked(boolean locked);

    long getDuration();

    long getPosition();

    void seekTo(long positionMs);

    boolean hasArchive();
}
