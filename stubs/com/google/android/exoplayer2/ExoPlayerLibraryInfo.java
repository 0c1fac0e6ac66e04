// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.ExoPlayerLibraryInfo.
package com.google.android.exoplayer2;

public final class ExoPlayerLibraryInfo {

    private ExoPlayerLibraryInfo() {
    }

    /** Names a module that uses the player (the stand-in reports no library info). */
    public static void registerModule(String name) {
    }
}
