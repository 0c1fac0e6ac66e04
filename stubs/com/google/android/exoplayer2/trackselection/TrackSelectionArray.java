// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.TrackSelectionArray.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
    }

    /** The selection of renderer index, or null when it has none. */
    public TrackSelection get(int index) {
        return trackSelections[index];
    }
}
