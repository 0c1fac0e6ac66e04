/*
 * Long-click handler that never consumes the event, since onLongClick always returns false.
 */
package tv.evrodor.tv;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener
{
	NoOpLongClickListener(PromotionMessagePresenter promotionMessagePresenter)
	{
	}

	@Override
	public final boolean onLongClick(View v)
	{
		return false;
	}
}
