// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.audio.AudioRendererEventListener (no
// audio renderer in the stand-in, so no callbacks).
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
