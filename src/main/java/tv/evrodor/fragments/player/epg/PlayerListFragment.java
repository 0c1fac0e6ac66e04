/*
 * Base for the group and channel list fragments. It inflates a list layout and connects it to an
 * adapter, a click listener and a selection listener, each supplied by a subclass factory method
 * called once per onCreateView.
 */
package tv.evrodor.fragments.player.epg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import tv.kartina.mobile.israel.R;
import tv.evrodor.ui.player.BaseListAdapter;

public abstract class PlayerListFragment<T> extends Fragment {
    protected BaseListAdapter<T> adapter;
    protected ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_item, container, false);
        // adapter and listView stay null until this runs, yet subclasses read them directly, and
        // setChannels and setGroups use adapter without a null check.
        adapter = createAdapter();
        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
        listView.setOnItemSelectedListener(createItemSelectedListener());
        listView.setOnLongClickListener(new ListLongClickListener(this));
        return view;
    }

    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract AdapterView.OnItemClickListener createItemClickListener();

    protected abstract AdapterView.OnItemSelectedListener createItemSelectedListener();
}
