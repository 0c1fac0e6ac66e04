/*
 * Shows channels as one row of icon cards per group, and starts playback when a channel is
 * clicked. loadChannels fetches the list, and its response listener stores it in tvItem, then
 * calls applyFavorites and updateRows. A click sends a stream-URL request whose listener hands the
 * result to AppHelper.playChannel. The listeners share tvItem's group list and change it in place,
 * with a favorites row kept at index 0. updateRows finishes the entrance transition that onCreate
 * prepares.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

public final class ChannelsFragment extends BaseChannelFragment implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener
{
	private ArrayObjectAdapter rowsAdapter;

	@Override
	public final void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row)
	{
		if(item instanceof Channel)
		{
			final Channel ch = (Channel) item;

			// The request is sent only when askParentCode returns false; otherwise the click does
			// nothing more here.
			if(!AppHelper.askParentCode(this, ch, KartinaApp.getPreferences()))
			{
				String protectedPass = KartinaApp.getPreferences().getString("protectedPass", "");

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("cid", String.valueOf(ch.getId()));
				params.put("protect_code", protectedPass);

				// Marks the channel as live with a one-second EPG window starting at the current
				// server time less the channel's time shift, so the player treats it as now-playing.
				long time = ServerClock.getCurrentTimeSeconds()
						- TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(ch));
				ch.setEpgStart(time);
				ch.setEpgEnd(time + 1);
				ch.setLive(true);

				// Success goes to ChannelUrlResponseListener with the channel just marked live;
				// failure shows an error through ChannelUrlErrorListener.
				KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<ChannelUrl>(AppHelper.channelStreamUrl(), ChannelUrl.class, params, new ChannelUrlResponseListener(this, ch), new ChannelUrlErrorListener(this));

				KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prepareEntranceTransition();
		setTitle(getString(R.string.channels));
		configureGrid();
		setOnItemViewClickedListener(this);
		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
		setAdapter(rowsAdapter);
		// An existing tvItem is reused without a new request; otherwise rows appear once the
		// channel response arrives.
		if(tvItem == null) loadChannels();
		else updateRows();
	}

	/**
	 * Rebuilds the favorites row from stored favorites, treating a first group with id 0 as that
	 * row. Each favorite is matched by channel id against every group, the first match wins, and
	 * unmatched ids are skipped. For example, favorites 12 and 40 with only channel 12 loaded give
	 * a row holding channel 12. With no favorites, an id-0 first group is removed. Callers that
	 * redraw on their own pass updateRows as false.
	 */
	void applyFavorites(boolean updateRows, ArrayList<Group> groups)
	{
		// Null or empty input changes nothing; onResume passes a fresh empty list when nothing is
		// loaded yet.
		if(groups == null || groups.isEmpty()) return;

		io.realm.RealmResults<FavoriteChannel> favorites = AppDataHelper.queryFavoriteChannels();

		Channel favoriteChannel;
		if(favorites != null && !favorites.isEmpty())
		{
			if(groups.get(0).getId() != 0) groups.add(0, AppDataHelper.getFavoriteGroup(getActivity()));
			
			groups.get(0).getChannels().clear();

			for(FavoriteChannel favorite : favorites)
			{
				favoriteChannel = null;
				search:
				for(Group g : groups)
				{
					for(Channel c : g.getChannels())
					{
						if(favorite.getIdChannel() == c.getId())
						{
							favoriteChannel = c;
							break search;
						}
					}
				}

				if(favoriteChannel != null) groups.get(0).getChannels().add(favoriteChannel);
			}
			if(updateRows) updateRows();
		} else if(groups.get(0).getId() == 0)
		{
			groups.remove(0);
			if(updateRows) updateRows();
		}
	}

	/**
	 * Requires tvItem to be non-null. All rows share one presenter, and each header id is its
	 * group id.
	 */
	final void updateRows()
	{
		rowsAdapter.clear();

		Presenter cardPresenter = createGridPresenter();

		for(Group group : tvItem.getGroups())
		{
			ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
			listRowAdapter.addAll(0, group.getChannels());
			HeaderItem header = new HeaderItem(group.getId(), group.getName());
			rowsAdapter.add(new ListRow(header, listRowAdapter));
		}
		startEntranceTransition();
	}

	@Override
	public final void onResume()
	{
		// The flag is cleared after loadChannels, so it causes only one reload.
		if(AppHelper.getBoolean(R.string.channels_reload))
		{
			loadChannels();
			AppHelper.putBoolean(R.string.channels_reload, false);
		} else
		{
			// Otherwise it reads the favorites from storage again and redraws, so the favorites
			// row matches them when the screen resumes.
			applyFavorites(true, tvItem == null ? new ArrayList<Group>() : tvItem.getGroups());
		}

		super.onResume();
	}

	private void loadChannels()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("icon", "7");

		refreshContent();

		// Responses go to ChannelsResponseListener and failures to ChannelsErrorListener; the
		// request is enqueued under the tag "channels".
		KartinaTvRequest<TVItem> request = new KartinaTvRequest<TVItem>(AppHelper.channelListUrl(), TVItem.class, params, new ChannelsResponseListener(this), new ChannelsErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(request, "channels");
	}

	@Override
	protected final Presenter createGridPresenter()
	{
		return new ChannelIconPresenter(getActivity());
	}
}
