// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.ExoMediaDrm.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
}
