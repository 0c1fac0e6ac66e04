/*
 * On a click in the groups list, asks the parent to update the channel list for the clicked group
 * position. It passes all groups and true, where the selection listener passes false.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private GroupsPlayerFragment fragment;

    GroupItemClickListener(GroupsPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerEpgTvFragment parentFragment = (PlayerEpgTvFragment) this.fragment.getParentFragment();
        parentFragment.updateChannelList(this.fragment.adapter.getItems(), true, position);
    }
}
