// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.mediacodec.MediaCodecUtil (only its
// decoder query error is used).
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }

    private MediaCodecUtil() {
    }
}
