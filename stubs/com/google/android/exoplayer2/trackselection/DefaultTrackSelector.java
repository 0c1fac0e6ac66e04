// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.DefaultTrackSelector: a renderer
// that has tracks adapts over the tracks of its first group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

public class DefaultTrackSelector extends MappingTrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /**
     * ExoPlayer weighs renderer capabilities, format support and parameters across all groups;
     * here each renderer with tracks adapts over every track of its first group.
     */
    @Override
    protected TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                            TrackGroupArray[] rendererTrackGroupArrays, int[][][] rendererFormatSupports) {
        TrackSelection[] selections = new TrackSelection[rendererCapabilities.length];
        for (int i = 0; i < selections.length; i++) {
            if (rendererTrackGroupArrays[i].length > 0) {
                TrackGroup group = rendererTrackGroupArrays[i].get(0);
                int[] tracks = new int[group.length];
                for (int track = 0; track < tracks.length; track++) {
                    tracks[track] = track;
                }
                selections[i] = adaptiveTrackSelectionFactory.createTrackSelection(group, tracks);
            }
        }
        return selections;
    }
}
