// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.MediaDrmCallback.
package com.google.android.exoplayer2.drm;

public interface MediaDrmCallback {
}
