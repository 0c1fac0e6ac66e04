// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.Format: a track's format, here only the bitrate that
// an HLS master playlist gives its variant (BANDWIDTH).
package com.google.android.exoplayer2;

public final class Format {

    /** The average bandwidth in bits per second. */
    public final int bitrate;

    Format(int bitrate) {
        this.bitrate = bitrate;
    }
}
