package tv.evrodor.fragments;

import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.EpgAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Epg;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Programme guide of one channel for one day (arguments "channel" id, "date" as ddMMyy and
 * "tvItem"). The programme on air plays live, a recorded one from its start time.
 */
public final class EpgFragment extends BaseChannelFragment {
    /**
     * The adapter is given this same list; showEpg replaces its contents and playArchive reads
     * positions from it, so a row position always refers to this list.
     */
    private final ArrayList<EpgItemRealm> items = new ArrayList<>();
    private Channel channel;
    private String date;
    private EpgAdapter adapter;
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AppUtils.showVolleyErrorFragment(EpgFragment.this, error);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read on every view creation, so a recreated view reloads the day for
        // the same channel and date.
        date = getArguments().getString("date");
        selectedItem = getArguments().getParcelable("tvItem");
        channel = AppDataHelper.findChannel(getArguments().getInt("channel"));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(channel.getName());

        adapter = new EpgAdapter(this, items, channel);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        loadEpg();
        return list;
    }

    /**
     * The day comes from the cache when it holds programmes; otherwise it is requested, and a
     * non-empty reply is cached.
     */
    private void loadEpg() {
        EpgRealm epg = AppDataHelper.findEpg(channel.getId(), date);
        // A cached day with no programmes counts as a miss and is requested again.
        if (epg != null && !epg.getEpgItems().isEmpty()) {
            showEpg(epg.getEpgItems());
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("day", date);
        params.put("cid", String.valueOf(channel.getId()));
        KartinaTvRequest<Epg> request = new KartinaTvRequest<>(AppHelper.epgUrl(), Epg.class, params,
                new KartinaTvRequest.KartinaTvResponseHandler<Epg>() {
                    @Override
                    public void deliver(Epg response, KartinaTvRequest request) {
                        // A reply that arrives after the fragment is detached is dropped, since
                        // getString and getActivity need it attached.
                        if (isAdded() && !AppUtils.handleApiErrorSupportFragmentLayout(EpgFragment.this,
                                response.getError(), request, null)) {
                            RealmList<EpgItemRealm> epgItems = new RealmList<>();
                            epgItems.addAll(response.getEpg());
                            // An empty reply is not cached, so the next opening of this day asks
                            // the server again.
                            if (epgItems.isEmpty()) {
                                KartinaApp.showSnackbar(getActivity(), getString(R.string.no_epg));
                            } else {
                                AppDataHelper.saveEpg(new EpgRealm(channel.getId(), date, epgItems));
                            }
                            // Called even for an empty reply, so the list is cleared rather than
                            // left showing older rows.
                            showEpg(epgItems);
                        }
                    }
                }, errorListener);
        KartinaApp.getInstance().enqueueRequest(request, "epg");
    }

    private void showEpg(java.util.List<EpgItemRealm> epgItems) {
        items.clear();
        items.addAll(epgItems);
        adapter.updateItems(items);
    }

    /**
     * Called by EpgAdapter with the time it compared the row against (server time less the
     * channel's time shift). A programme that has not started yet, or any past one on a channel
     * without archive, is not recorded.
     */
    public void playArchive(int position, long currentTimeSeconds, boolean isLive) {
        // -1 when the list changed after the row was bound
        if (position < 0 || position >= items.size()) {
            return;
        }
        EpgItemRealm epgItem = items.get(position);
        // A live row skips both checks; only a recorded one needs archive support and a start
        // already passed.
        if (!isLive && (!channel.hasArchive() || currentTimeSeconds < epgItem.getUtStart())) {
            KartinaApp.showToast(getString(R.string.show_is_not_recorded));
            return;
        }

        // The result is final so the stream reply handler can pass it on to playback.
        final Channel result = AppDataHelper.findChannel(channel.getId());
        result.setEpgProgname(epgItem.getProgramName());
        result.setEpgStart(epgItem.getUtStart());
        // The next programme's start ends this one; the last of the day is taken to run to the
        // end of the day.
        result.setEpgEnd(position < items.size() - 1 ? items.get(position + 1).getUtStart()
                : Math.max(epgItem.getUtStart(), TimeUnit.MILLISECONDS.toSeconds(AppHelper.millisOfDayKey(date)) + TimeUnit.DAYS.toSeconds(1)));
        // The programme fields must be set before parameters are built, because createParams reads
        // isLive and epgStart from this channel.
        result.setLive(isLive);
        // A protected channel asks for the parent code first (BaseChannelFragment).
        if (!AppHelper.askParentCode(this, result, KartinaApp.getPreferences())) {
            KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<>(AppHelper.channelStreamUrl(), ChannelUrl.class,
                    createParams(result, null), new KartinaTvRequest.KartinaTvResponseHandler<ChannelUrl>() {
                        @Override
                        public void deliver(ChannelUrl channelUrl, KartinaTvRequest request) {
                            AppHelper.playChannel(EpgFragment.this, channelUrl, result, selectedItem, request);
                        }
                    }, errorListener);
            KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
        }
    }

    @Override
    protected HashMap<String, String> createParams(Channel channel, String pin) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(channel.getId()));
        // Without a typed code the stored "protectedPass" preference is sent, or an empty string
        // when none is stored.
        params.put("protect_code", pin != null ? pin : KartinaApp.getPreferences().getString("protectedPass", ""));
        // A recorded programme is asked for from its start time.
        if (!channel.isLive()) {
            params.put("gmt", String.valueOf(channel.getEpgStart()));
        }
        return params;
    }
}
