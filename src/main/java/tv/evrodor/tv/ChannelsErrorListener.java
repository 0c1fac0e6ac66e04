/*
 * Reports a failed channel-list request by passing the Volley error and the channels fragment to
 * AppUtils.showVolleyErrorFragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ChannelsErrorListener implements Response.ErrorListener
{
	private ChannelsFragment fragment;

	ChannelsErrorListener(ChannelsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		AppUtils.showVolleyErrorFragment(fragment, error);
	}
}
