// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.RendererConfiguration, named by TrackSelectorResult's
// constructor; the stand-in's renderers need no configuration.
package com.google.android.exoplayer2;

public final class RendererConfiguration {
}
