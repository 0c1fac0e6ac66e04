// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.MappingTrackSelector. The stand-in
// player's renderer 0 plays video and is given every track group (an HLS master playlist's variants); the other
// renderers get none. A selection override stands for its renderer whatever track groups it was set with (the
// stub server's live streams all offer the same variants), as long as the renderer has tracks.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final class SelectionOverride {

        private final TrackSelection.Factory factory;
        private final int groupIndex;
        private final int[] tracks;

        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }

        public TrackSelection createTrackSelection(TrackGroupArray groups) {
            return factory.createTrackSelection(groups.get(groupIndex), tracks);
        }
    }

    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        /** The number of renderers. */
        public final int length;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackTypeRendererSupport(int trackType) {
            // Always 0, so never RENDERER_SUPPORT_UNSUPPORTED_TRACKS; ExoPlayer's derives it from
            // the mapped tracks.
            return 0;
        }
    }

    private final SparseArray<SelectionOverride> selectionOverrides = new SparseArray<>();
    private MappedTrackInfo currentMappedTrackInfo;

    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        selectionOverrides.put(rendererIndex, override);
        // Invalidates even when the override is unchanged; ExoPlayer's returns early then.
        invalidate();
    }

    public final void clearSelectionOverrides(int rendererIndex) {
        selectionOverrides.remove(rendererIndex);
        // Invalidates even with no override set; ExoPlayer's does not.
        invalidate();
    }

    @Override
    public final TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
                                                  TrackGroupArray trackGroups) {
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererCapabilities.length];
        for (int i = 0; i < rendererTrackGroups.length; i++) {
            rendererTrackGroups[i] = i == 0 ? trackGroups : new TrackGroupArray();
        }
        // Every renderer supports every format: there are no format supports to hand on.
        TrackSelection[] selections = selectTracks(rendererCapabilities, rendererTrackGroups, null);
        for (int i = 0; i < selections.length; i++) {
            SelectionOverride override = selectionOverrides.get(i);
            if (override != null && rendererTrackGroups[i].length > 0) {
                selections[i] = override.createTrackSelection(rendererTrackGroups[i]);
            }
        }
        return new TrackSelectorResult(new TrackSelectionArray(selections), new MappedTrackInfo(rendererTrackGroups));
    }

    protected abstract TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                                     TrackGroupArray[] rendererTrackGroupArrays,
                                                     int[][][] rendererFormatSupports);

    @Override
    public final void onSelectionActivated(Object info) {
        currentMappedTrackInfo = (MappedTrackInfo) info;
    }

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }
}
