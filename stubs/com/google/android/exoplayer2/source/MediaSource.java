// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.MediaSource: here a source is
// the list of Uris the stand-in player fetches, one window each.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {
    List<Uri> getUris();
}
