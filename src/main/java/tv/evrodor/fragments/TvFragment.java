/*
 * Live TV channel list: an expandable list of channel groups with a favourites group kept first.
 * Channel data comes from a cache under a minute old or from a reload, and ReloadRunnable reloads
 * every minute while the fragment is resumed. lastLoadTime decides whether the first scheduled
 * reload runs at once. A tapped channel passes a parental check, then opens its archive schedule
 * on TV layouts or requests a stream URL.
 */
package tv.evrodor.fragments;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.ChannelExpandableAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.TvUtils;

public final class TvFragment extends BaseChannelFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    ChannelExpandableAdapter adapter;
    /**
     * The current channel data; ChannelsLoadCallback replaces the whole object when a load
     * completes.
     */
    TVItem tvItem;
    /**
     * Created once per fragment instance, so the same runnable posted in onResume can be removed
     * in onPause.
     */
    private Runnable reloadRunnable = new ReloadRunnable(this);
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_fragment, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getString(R.string.tv_tab));
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new TvRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);
        ExpandableListView expand = view.findViewById(R.id.tv_exp_list);
        expand.setOnChildClickListener(new ChildClickListener(this));
        android.support.v4.view.ViewCompat.setNestedScrollingEnabled(expand, true);
        progressBar = view.findViewById(R.id.progress);

        TVItemRealm channels = AppDataHelper.findTvItemRealm();
        ArrayList<Group> groups = new ArrayList<>();
        // Reloads when nothing is cached or the cache is at least one minute (60,000 ms) old; a
        // cache 30 seconds old is used as it is.
        if(channels == null || ServerClock.getCurrentTimeMillis() - channels.getDateAdded()
                >= AlarmManager.INTERVAL_HOUR / 60) {
            progressBar.setVisibility(View.VISIBLE);
            reloadChannels();
        }
        else {
            groups.addAll(channels.getGroups());
            // Using the cache counts as a load, so onResume waits a full minute before the first
            // reload.
            lastLoadTime = ServerClock.getCurrentTimeMillis();
        }
        selectedItem = tvItem = new TVItem(groups);
        ArrayList<Group> allGroups = tvItem.getGroups();
        // The adapter holds the same list as tvItem, so mergeFavorites edits the shown groups in
        // place.
        adapter = new ChannelExpandableAdapter(this, allGroups);
        expand.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is one-shot: it is cleared, a reload runs with the refresh indicator shown, and
        // the next periodic reload follows a minute later.
        if (AppHelper.getBoolean(R.string.channels_reload)) {
            AppHelper.putBoolean(R.string.channels_reload, false);
            swipeRefreshLayout.setRefreshing(true);
            reloadChannels();
            handler.postDelayed(reloadRunnable, AlarmManager.INTERVAL_HOUR / 60);
        }
        else {
            // Rebuilds the favourites group from storage inside the shown groups and notifies the
            // adapter.
            mergeFavorites(true, adapter.getGroups());
            long sinceLastLoad = ServerClock.getCurrentTimeMillis() - lastLoadTime;
            // More than a minute since the last load reloads at once; otherwise the wait is a full
            // minute, not the remainder: 90 s gives 0, 20 s gives 60 s.
            handler.postDelayed(reloadRunnable,
                    sinceLastLoad > (AlarmManager.INTERVAL_HOUR / 60) ? 0 : AlarmManager.INTERVAL_HOUR / 60);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(reloadRunnable);
    }

    /**
     * A first group with id 0 is treated as the favourites group; channelAdded true notifies the
     * adapter after a change.
     */
    void mergeFavorites(boolean channelAdded, ArrayList<Group> groups) {
        if(groups.isEmpty()) {
            return;
        }
        RealmResults<FavoriteChannel> favoriteChannels = AppDataHelper.queryFavoriteChannels();
        // With no stored favourites, the favourites group is dropped if present and nothing else
        // changes.
        if(favoriteChannels.isEmpty()) {
            if(groups.get(0).getId() == 0) {
                groups.remove(0);
                if(channelAdded) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        else if(groups.get(0).getId() != 0) {
            Group group = AppDataHelper.getFavoriteGroup(getActivity());
            groups.add(0, group);
        }
        Group favoriteGroup = groups.get(0);
        favoriteGroup.getChannels().clear();
        for (FavoriteChannel favoriteChannel : favoriteChannels) {
            // the first channel in any group with the favourite's id
            Channel channel = null;
            search:
            for (Group group : groups) {
                for (Channel currentChannel : group.getChannels()) {
                    if (favoriteChannel.getIdChannel() == currentChannel.getId()) {
                        channel = currentChannel;
                        break search;
                    }
                }
            }
            // A favourite whose channel is in no group is skipped: stored ids 5 and 9 with only
            // channel 5 loaded leave one channel in the group.
            if (channel != null) {
                groups.get(0).getChannels().add(channel);
            }
        }

        if(channelAdded) {
            adapter.notifyDataSetChanged();
        }
    }

    public void openArchive(Channel channel) {

        DateFormat format = new SimpleDateFormat("ddMMyy", KartinaApp.getLocale());
        String date = format.format(ServerClock.getCurrentTimeMillis());

        // Only video channels with a non-empty EPG window open the schedule; the one-second window
        // set by playChannel passes this check.
        if (channel.isVideo() && channel.getEpgStart() != channel.getEpgEnd()) {
            Bundle arguments = new Bundle();
            arguments.putString("date", date);
            arguments.putInt("channel", channel.getId());
            arguments.putParcelable("tvItem", tvItem);
            EpgFragment epgFragment = new EpgFragment();
            epgFragment.setArguments(arguments);
            // Hides this fragment, puts the schedule screen in the same container and adds the
            // change to the back stack, so back returns here.
            getFragmentManager().beginTransaction().hide(this).replace(getId(), epgFragment).addToBackStack(null).commit();
        }
    }

    void reloadChannels() {
        // Stamped when the load starts, not when it finishes, so a failed load also restarts the
        // one-minute wait.
        lastLoadTime = ServerClock.getCurrentTimeMillis();
        AppDataHelper.loadChannels(this, new ChannelsLoadCallback(this), swipeRefreshLayout,
                progressBar);
    }


    public void playChannel(Channel channel) {
        // Server time in seconds less the channel's time shift; a video channel gets a one-second
        // window starting at that shifted now.
        long startInSeconds = ServerClock.getCurrentTimeSeconds()
                - TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
        // The time shift comes from the passed channel, but the object AppDataHelper.findChannel
        // returns for the same id is the one updated and used. Server time 10,000 s and a shift of
        // 2 hours give a window of 2,800 to 2,801.
        channel = AppDataHelper.findChannel(channel.getId());
        if (channel.isVideo()) {
            channel.setEpgStart(startInSeconds);
            channel.setEpgEnd(startInSeconds + 1);
        }
        channel.setLive(true);
        // When askParentCode returns true, nothing further happens here.
        if(!AppHelper.askParentCode(this, channel, KartinaApp.getPreferences())) {
            // TV layouts send archived video channels to the schedule; every other case requests a
            // stream URL with the cid and protect_code parameters, answered by ChannelUrlCallback
            // or TvErrorListener.
            if (KartinaApp.isTvUi() && channel.hasArchive() && channel.isVideo()) {
                openArchive(channel);
            } else {
                HashMap<String, String> params = createParams(channel, null);
                KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<>(AppHelper.channelStreamUrl(), ChannelUrl.class,
                        params, new ChannelUrlCallback(this, channel), new TvErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
            }
        }
    }

    @Override
    protected HashMap<String, String> createParams(Channel channel, String requestLabel) {
        SharedPreferences preferences = KartinaApp.getPreferences();
        String protectedPass = preferences.getString("protectedPass", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(channel.getId()));
        params.put("protect_code", protectedPass);
        return params;
    }

}
