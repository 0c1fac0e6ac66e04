// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.video.VideoRendererEventListener (no
// video renderer in the stand-in, so no callbacks).
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
