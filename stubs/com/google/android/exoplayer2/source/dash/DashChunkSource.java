// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.dash.DashChunkSource.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
