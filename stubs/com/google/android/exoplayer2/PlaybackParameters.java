// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.PlaybackParameters (a type only here).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
