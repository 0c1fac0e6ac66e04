// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    /** The stand-in player extracts nothing, so the flags have no effect. */
    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        return this;
    }
}
