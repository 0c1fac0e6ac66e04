/*
 * Receives freshly loaded channel data for TvFragment, installs it as both tvItem and
 * selectedItem, rebuilds the favourites group and hands the groups to the adapter.
 */
package tv.evrodor.fragments;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.TVItemSelectListener;
import tv.evrodor.entities.TVItem;

final class ChannelsLoadCallback implements TVItemSelectListener {

    private TvFragment fragment;

    ChannelsLoadCallback(TvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTvItemSelected(TVItem tvItem) {
        fragment.selectedItem = fragment.tvItem = tvItem;
        fragment.tvItem.getGroups().add(0, AppDataHelper.getFavoriteGroup(fragment.getActivity()));
        // mergeFavorites drops a leading group with id 0 when no favourites are stored; false
        // skips its notify because setGroups follows.
        fragment.mergeFavorites(false, fragment.tvItem.getGroups());
        fragment.adapter.setGroups(fragment.tvItem.getGroups());
    }
}
