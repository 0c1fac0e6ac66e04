// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    /**
     * Ignores both; ExoPlayer sends the user agent with each request.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }
}
