package exo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;

/**
 * The track (quality) dialog of a renderer: automatic choice or one of its tracks, handed to the
 * track selector as a selection override. The choice is remembered per renderer and checked when
 * the dialog opens again.
 */
class TrackSelectionHelper implements DialogInterface.OnClickListener {

    private final DefaultTrackSelector selector;
    private final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;
    /** Chosen item per renderer: 0 is automatic, k is track k - 1, counting through the track groups. */
    private final android.util.SparseIntArray selections = new android.util.SparseIntArray();
    private int rendererIndex;
    private TrackGroupArray trackGroups;

    TrackSelectionHelper(DefaultTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /**
     * The renderer and its groups are kept for onClick. Only the dialog opened last is served.
     */
    void show(Activity activity, String title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        this.rendererIndex = rendererIndex;
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.quality_auto));
        for (int i = 0; i < trackGroups.length; i++) {
            for (int j = 0; j < trackGroups.get(i).length; j++) {
                // Integer division: 1500000 bit/s shows as "1500 kbit/s". A bitrate of -1 shows as
                // "0 kbit/s".
                items.add(trackGroups.get(i).getFormat(j).bitrate / 1000 + " kbit/s");
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selections.get(rendererIndex), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored before it is applied, so the dialog checks it when it opens again.
        selections.put(rendererIndex, which);
        if (which == 0) {
            selector.clearSelectionOverrides(rendererIndex);
        } else {
            int groupIndex = 0;
            int trackIndex = which - 1;
            // Example: groups of 3 and 2 tracks, item 5 gives track 4, then group 1, track 1.
            while (trackIndex >= trackGroups.get(groupIndex).length) {
                trackIndex -= trackGroups.get(groupIndex++).length;
            }
            // An adaptive selection of the one track plays that track.
            selector.setSelectionOverride(rendererIndex, trackGroups, new MappingTrackSelector.SelectionOverride(
                    adaptiveTrackSelectionFactory, groupIndex, trackIndex));
        }
        dialog.dismiss();
    }
}
