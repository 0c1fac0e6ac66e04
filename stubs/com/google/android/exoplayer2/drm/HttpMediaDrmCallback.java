// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.HttpMediaDrmCallback.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String licenseUrl;
    private final HashMap<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.licenseUrl = defaultLicenseUrl;
    }

    public void setKeyRequestProperty(String name, String value) {
        keyRequestProperties.put(name, value);
    }
}
