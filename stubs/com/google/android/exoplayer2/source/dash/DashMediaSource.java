// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.dash.DashMediaSource.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class DashMediaSource implements MediaSource {

    private final Uri manifestUri;

    /**
     * Keeps only the Uri; ExoPlayer loads and refreshes the manifest and chunks through these
     * factories.
     */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(manifestUri);
    }
}
