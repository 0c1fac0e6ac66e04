// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.SimpleExoPlayer. A player is a
// renderer and is not rebuilt: on prepare it fetches each of the media source's Uris on a
// background thread and reports BUFFERING, then READY (or an ExoPlaybackException of the source
// type when a fetch fails) to its listeners on the main looper. The position follows the clock
// while playing. A fetched HLS playlist that ends with #EXT-X-ENDLIST gives its window the sum of
// its #EXTINF durations, and the player moves on to the next window, or ENDED, at that point;
// any other stream has an unknown duration (as live) and plays on. A fetched HLS master playlist's variants are
// the video renderer's tracks (one track group, a Format per variant): the track selector chooses one (with no
// override, AdaptiveTrackSelection's choice, the first listed variant), the player fetches that variant's
// playlist in the master's place and, with READY, reports the tracks (onTracksChanged) and activates the
// selection. When the selector invalidates its selections (a choice changed), the player prepares its source
// again from where it is.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleExoPlayer implements Player {

    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
    /** A master playlist's variant: its BANDWIDTH and, on the next line, its (absolute) Uri. */
    private static final Pattern VARIANT = Pattern.compile("#EXT-X-STREAM-INF:(?:.*,)?BANDWIDTH=(\\d+).*\n(.+)");
    /** Renderer 0 plays video and renderer 1 audio (see getRendererType); the selector reads only their count. */
    private static final RendererCapabilities[] RENDERERS = new RendererCapabilities[2];

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable windowEndRunnable = new Runnable() {
        @Override
        public void run() {
            onWindowEnd();
        }
    };

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private Timeline timeline = new Timeline(new long[0]);
    private int windowIndex;
    /** Position at positionClockMs; while playing and ready it advances with the clock. */
    private long positionMs;
    private long positionClockMs;
    /** Bumped on every prepare and on release, so a fetch that finishes late is dropped. */
    private int generation;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        trackSelector.init(new TrackSelector.InvalidationListener() {
            @Override
            public void onTrackSelectionsInvalidated() {
                if (playbackState != STATE_IDLE) {
                    positionMs = getCurrentPosition();
                    prepare(mediaSource, false, false);
                }
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Metadata, audio and video events come from renderers, which the stand-in does not have. */
    public void addMetadataOutput(MetadataOutput output) {
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    /**
     * resetState is ignored here, while ExoPlayer clears its timeline and manifest when it is
     * true.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        final List<Uri> uris = mediaSource.getUris();
        final int prepareGeneration = ++generation;
        handler.removeCallbacks(windowEndRunnable);
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        positionClockMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] durationsUs = new long[uris.size()];
                TrackGroupArray groups = new TrackGroupArray();
                TrackSelectorResult selection = trackSelector.selectTracks(RENDERERS, groups);
                IOException failure = null;
                try {
                    for (int i = 0; i < durationsUs.length; i++) {
                        String body = fetch(uris.get(i));
                        List<Format> formats = new ArrayList<>();
                        List<Uri> variantUris = new ArrayList<>();
                        for (Matcher variant = VARIANT.matcher(body); variant.find(); ) {
                            formats.add(new Format(Integer.parseInt(variant.group(1))));
                            variantUris.add(Uri.parse(variant.group(2).trim()));
                        }
                        if (!formats.isEmpty()) {
                            groups = new TrackGroupArray(new TrackGroup(formats.toArray(new Format[0])));
                            selection = trackSelector.selectTracks(RENDERERS, groups);
                            body = fetch(variantUris.get(selection.selections.get(0).getSelectedIndexInTrackGroup()));
                        }
                        durationsUs[i] = durationUsOf(body);
                    }
                } catch (IOException e) {
                    failure = e;
                }
                final IOException error = failure;
                final TrackGroupArray trackGroups = groups;
                final TrackSelectorResult trackSelection = selection;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepareGeneration != generation) {
                            return;
                        }
                        if (error != null) {
                            // Listeners get no change of state to IDLE here, while ExoPlayer
                            // reports one along with the error.
                            playbackState = STATE_IDLE;
                            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
                            for (EventListener listener : listeners) {
                                listener.onPlayerError(exception);
                            }
                            return;
                        }
                        timeline = new Timeline(durationsUs);
                        windowIndex = Math.min(windowIndex, durationsUs.length - 1);
                        for (EventListener listener : listeners) {
                            // The manifest is always null here, while ExoPlayer passes the
                            // source's manifest.
                            listener.onTimelineChanged(timeline, null);
                        }
                        trackSelector.onSelectionActivated(trackSelection.info);
                        for (EventListener listener : listeners) {
                            listener.onTracksChanged(trackGroups, trackSelection.selections);
                        }
                        positionClockMs = SystemClock.elapsedRealtime();
                        setPlaybackState(STATE_READY);
                    }
                });
            }
        }, "SimpleExoPlayer:fetch").start();
    }

    private static String fetch(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code < 200 || code > 299) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("Response code: " + code + " for " + uri);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Only the start of a stream is needed to tell a playlist from media.
            while (out.size() < 1 << 20 && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }

    private static long durationUsOf(String body) {
        if (!body.contains("#EXT-X-ENDLIST")) {
            return C.TIME_UNSET;
        }
        double seconds = 0;
        Matcher matcher = EXTINF.matcher(body);
        while (matcher.find()) {
            seconds += Double.parseDouble(matcher.group(1));
        }
        return (long) (seconds * 1000000);
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        scheduleWindowEnd();
    }

    private long windowDurationMs() {
        if (timeline.isEmpty()) {
            return C.TIME_UNSET;
        }
        return C.usToMs(timeline.getWindow(windowIndex, new Timeline.Window()).durationUs);
    }

    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEndRunnable);
        long durationMs = windowDurationMs();
        if (playWhenReady && playbackState == STATE_READY && durationMs != C.TIME_UNSET) {
            handler.postDelayed(windowEndRunnable, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void onWindowEnd() {
        positionClockMs = SystemClock.elapsedRealtime();
        if (windowIndex + 1 < timeline.getWindowCount()) {
            windowIndex++;
            positionMs = 0;
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleWindowEnd();
        } else {
            positionMs = windowDurationMs();
            setPlaybackState(STATE_ENDED);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleWindowEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        // Any index is taken here, while ExoPlayer throws IllegalSeekPositionException for one
        // outside a non-empty timeline.
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        positionClockMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleWindowEnd();
    }

    public void release() {
        positionMs = getCurrentPosition();
        generation++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public boolean isCurrentWindowSeekable() {
        // Seekable here means a known duration, while ExoPlayer reads the window's own isSeekable
        // flag.
        return windowDurationMs() != C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playWhenReady && playbackState == STATE_READY) {
            position += SystemClock.elapsedRealtime() - positionClockMs;
        }
        long durationMs = windowDurationMs();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getBufferedPosition() {
        long durationMs = windowDurationMs();
        return durationMs == C.TIME_UNSET ? getCurrentPosition() : durationMs;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }

    /** Renderer 0 plays video and renderer 1 audio. */
    public int getRendererType(int index) {
        return index == 0 ? C.TRACK_TYPE_VIDEO : C.TRACK_TYPE_AUDIO;
    }
}
