// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.metadata.MetadataOutput (no metadata
// renderer in the stand-in, so no callbacks).
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
