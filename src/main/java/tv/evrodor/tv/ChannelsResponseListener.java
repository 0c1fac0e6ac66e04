/*
 * Handles the channel-list response. Unless AppUtils reports an API error, it saves the data, sets
 * it as the fragment's tvItem, puts the favorites group first and redraws.
 */
package tv.evrodor.tv;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.request.KartinaTvRequest;

final class ChannelsResponseListener extends KartinaTvRequest.KartinaTvResponseHandler
{
	private ChannelsFragment fragment;

	ChannelsResponseListener(ChannelsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void deliver(Object response, KartinaTvRequest request)
	{
		TVItem tvItem = (TVItem) response;

		if(!AppUtils.handleApiErrorFragment(fragment, tvItem.getError(), request))
		{
			AppDataHelper.saveTvItem(new TVItemRealm(tvItem));

			fragment.tvItem = tvItem;
			fragment.tvItem.getGroups().add(0, AppDataHelper.getFavoriteGroup(fragment.getActivity()));
			// false avoids a second redraw, because updateRows follows. If there are no favorites
			// and the inserted group has id 0, applyFavorites removes it again.
			fragment.applyFavorites(false, fragment.tvItem.getGroups());
			fragment.updateRows();
		}
	}
}
