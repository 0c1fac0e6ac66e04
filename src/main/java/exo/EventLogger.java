/*
 * Writes each player event it receives to the debug log as one line under one fixed tag, with the
 * event's values in square brackets, while playback errors go to the error log. It keeps no state
 * between events, so it can be attached for the player's whole life and logs in the order the
 * player calls it.
 */
package exo;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the player's events (tag "EventLogger"). It is also the player's metadata, renderer, DRM
 * and media source listener.
 */
class EventLogger implements Player.EventListener, MetadataOutput, AudioRendererEventListener,
        VideoRendererEventListener, DefaultDrmSessionManager.EventListener, AdaptiveMediaSourceEventListener,
        ExtractorMediaSource.EventListener {

    /**
     * Every line uses this tag, so filtering the log by it shows only these events.
     */
    private static final String TAG = "EventLogger";

    /**
     * Handed in at construction and held for the logger's lifetime.
     */
    private final DefaultTrackSelector trackSelector;

    EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Only the window count is logged; the manifest is ignored.
        Log.d(TAG, "timelineChanged [windows=" + timeline.getWindowCount() + "]");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Records that tracks changed, without listing the groups or the selections.
        Log.d(TAG, "tracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is printed as the raw integer constant from Player, not by name.
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "repeatMode [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d(TAG, "shuffleModeEnabled [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Passing the exception to Log.e prints its stack trace along with the message.
        Log.e(TAG, "playerFailed", e);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // The reason is logged as its raw integer code.
        Log.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Notes the change only; speed and pitch are not printed.
        Log.d(TAG, "playbackParameters");
    }

    @Override
    public void onSeekProcessed() {
        Log.d(TAG, "seekProcessed");
    }
}
