// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.ExoPlayerLibraryInfo.
package com.google.android.exoplayer2;

import java.util.LinkedHashSet;

public final class ExoPlayerLibraryInfo {

    private static final LinkedHashSet<String> registeredModules = new LinkedHashSet<>();

    private ExoPlayerLibraryInfo() {
    }

    /** Records the name of a module that uses the player. */
    public static synchronized void registerModule(String name) {
        registeredModules.add(name);
    }
}
