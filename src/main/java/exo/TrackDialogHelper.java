package exo;

import android.app.Activity;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * The VOD player's {@link TrackSelectionHelper}.
 */
final class TrackDialogHelper extends TrackSelectionHelper {

    TrackDialogHelper(DefaultTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        super(selector, adaptiveTrackSelectionFactory);
    }

    void showSelectionDialog(Activity activity, String title, MappingTrackSelector.MappedTrackInfo trackInfo,
                             int rendererIndex) {
        show(activity, title, trackInfo, rendererIndex);
    }
}
