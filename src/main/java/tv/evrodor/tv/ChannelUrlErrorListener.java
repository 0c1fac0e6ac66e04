/*
 * Reports a failed stream-URL request by passing the Volley error and the channels fragment to
 * AppUtils.showVolleyErrorFragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ChannelUrlErrorListener implements Response.ErrorListener
{
	private ChannelsFragment fragment;

	ChannelUrlErrorListener(ChannelsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		AppUtils.showVolleyErrorFragment(fragment, error);
	}
}
