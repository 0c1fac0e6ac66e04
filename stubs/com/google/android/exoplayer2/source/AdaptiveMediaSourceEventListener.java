// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener
// (the stand-in raises no load events).
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
