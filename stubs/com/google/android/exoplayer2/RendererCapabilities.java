// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.RendererCapabilities. The stand-in player has no
// renderers to ask: the track selector reads only how many there are.
package com.google.android.exoplayer2;

public interface RendererCapabilities {
}
