package exo;

import tv.evrodor.callbacks.TVItemSelectListener;
import tv.evrodor.entities.TVItem;

/**
 * Keeps the channel list the player was started without, and indexes its channels.
 */
final class TvItemLoadListener implements TVItemSelectListener {
    private PlayerActivity activity;

    TvItemLoadListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTvItemSelected(TVItem tvItem) {
        activity.tvItem = tvItem;
        // The index is static on PlayerActivity and is rebuilt from each list that arrives.
        PlayerActivity.buildChannelIndex(tvItem.getGroups());
    }
}
