/*
 * Passes the channel of a tapped row in TvFragment's expandable list to playChannel; rows whose
 * adapter child is not a Channel are ignored.
 */
package tv.evrodor.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import tv.evrodor.entities.Channel;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    private TvFragment fragment;

    ChildClickListener(TvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        Object channel = fragment.adapter.getChild(groupPosition, childPosition);
        if (channel instanceof Channel) {
            fragment.playChannel((Channel) channel);
        }
        // False reports the click as unhandled, which leaves the list's default child-click
        // handling in place.
        return false;
    }
}
