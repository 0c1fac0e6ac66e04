/*
 * When the group selection moves, asks the parent to update the channel list for that position,
 * passing all groups and false, unlike a click. Clearing the selection does nothing.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private GroupsPlayerFragment fragment;

    GroupItemSelectedListener(GroupsPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        PlayerEpgTvFragment parentFragment = (PlayerEpgTvFragment) this.fragment.getParentFragment();
        parentFragment.updateChannelList(this.fragment.adapter.getItems(), false, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
