// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection. With no
// bandwidth to adapt to, it plays the first of its tracks (of an HLS stream, the master playlist's first variant).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }

        @Override
        public AdaptiveTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Empty tracks throw ArrayIndexOutOfBoundsException, not ExoPlayer's
            // IllegalStateException.
            return new AdaptiveTrackSelection(tracks[0]);
        }
    }

    private final int selectedIndexInTrackGroup;

    private AdaptiveTrackSelection(int selectedIndexInTrackGroup) {
        this.selectedIndexInTrackGroup = selectedIndexInTrackGroup;
    }

    @Override
    public int getSelectedIndexInTrackGroup() {
        return selectedIndexInTrackGroup;
    }
}
