// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.HttpMediaDrmCallback (the stand-in
// player decrypts nothing).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    /**
     * Both arguments are ignored.
     */
    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
    }

    /** No licence is ever requested by the stand-in player. */
    public void setKeyRequestProperty(String name, String value) {
    }
}
