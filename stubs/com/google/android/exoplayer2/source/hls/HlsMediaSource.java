// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.hls.HlsMediaSource.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class HlsMediaSource implements MediaSource {

    private final Uri manifestUri;

    /**
     * Keeps only the Uri; ExoPlayer loads playlists and segments through the factory.
     */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(manifestUri);
    }
}
