package exo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import tv.kartina.mobile.israel.R;

/**
 * The track (quality) dialog of a renderer: automatic choice or one of its track groups. The
 * choice is remembered per renderer and checked when the dialog opens again.
 */
class TrackSelectionHelper implements DialogInterface.OnClickListener {

    private final DefaultTrackSelector selector;
    private final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;
    /** Chosen item per renderer: 0 is automatic, k is track group k - 1. */
    private final android.util.SparseIntArray selections = new android.util.SparseIntArray();
    private int rendererIndex;

    TrackSelectionHelper(DefaultTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    void show(Activity activity, String title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        this.rendererIndex = rendererIndex;
        TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        String[] items = new String[trackGroups.length + 1];
        items[0] = activity.getString(R.string.quality_auto);
        for (int i = 0; i < trackGroups.length; i++) {
            items[i + 1] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selections.get(rendererIndex), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selections.put(rendererIndex, which);
        dialog.dismiss();
    }
}
