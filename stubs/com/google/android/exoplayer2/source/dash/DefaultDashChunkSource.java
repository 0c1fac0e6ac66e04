// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {
        /**
         * Ignores the factory, which ExoPlayer uses to load chunks.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
