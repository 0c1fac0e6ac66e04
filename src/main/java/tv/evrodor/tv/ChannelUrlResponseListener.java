/*
 * Receives the stream-URL response for a clicked channel and passes it, with that channel, the
 * fragment's current tvItem and the request, to AppHelper.playChannel.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ChannelUrlResponseListener extends KartinaTvRequest.KartinaTvResponseHandler
{
	private ChannelsFragment fragment;
	private Channel channel;

	ChannelUrlResponseListener(ChannelsFragment fragment, Channel channel)
	{
		this.fragment = fragment;
		this.channel = channel;
	}

	@Override
	public final void deliver(Object response, KartinaTvRequest request)
	{
		// The response must be a ChannelUrl, as requested in ChannelsFragment; any other type
		// throws ClassCastException.
		ChannelUrl channelUrl = (ChannelUrl) response;
		AppHelper.playChannel(fragment, channelUrl, channel, fragment.tvItem, request);
	}
}
