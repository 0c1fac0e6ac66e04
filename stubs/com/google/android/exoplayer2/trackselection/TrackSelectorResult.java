// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.TrackSelectorResult.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectorResult {

    /** The track selection of each renderer. */
    public final TrackSelectionArray selections;
    /** What TrackSelector.onSelectionActivated is given when the selections are activated. */
    public final Object info;

    public TrackSelectorResult(TrackSelectionArray selections, Object info) {
        this.selections = selections;
        this.info = info;
    }
}
