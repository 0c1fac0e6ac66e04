/*
 * Binds PromotionMessage entries as list cards. A status circle serves as both badge and image,
 * the title is HTML made of the type tag and the creation date, and the content text is the
 * message title.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.text.Html;

import java.text.SimpleDateFormat;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.PromotionMessage;

public final class PromotionMessageListPresenter extends CardPresenter
{
	@Override
	protected final int getStyleResId()
	{
		return R.style.ImageCardMessageList;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		PromotionMessage promotionMessage = (PromotionMessage)item;
		Context context = viewHolder.view.getContext();
		ImageCardView cardView = (ImageCardView) viewHolder.view;
		cardView.setMainImageDimensions(TvUtils.dpToPx(500, context), 0);
		// Status must be non-null; "new" in any letter case picks the orange circle, and any other
		// value picks the gray one.
		boolean isNew = promotionMessage.getStatus().equalsIgnoreCase("new");
		Drawable drawable = isNew ? context.getResources().getDrawable(R.drawable.circle_orange) : context.getResources().getDrawable(R.drawable.circle_gray);
		cardView.setBadgeImage(drawable);
		cardView.getMainImageView().setImageDrawable(drawable);
		String type = promotionMessage.getType();
		// dtCreate holds seconds as a decimal string; a non-numeric value throws
		// NumberFormatException.
		long time = Long.parseLong(promotionMessage.getDtCreate());
		String dateType = "<font color=\"#ff9600\">#" + type + "</font>&nbsp;&nbsp;&nbsp;&nbsp;";
		// Seconds are scaled to milliseconds, then formatted in the app locale as
		// day/month/two-digit year.
		String date = new SimpleDateFormat("dd/MM/yy", KartinaApp.getLocale()).format(time * 1000);
		String title = dateType + date;
		cardView.setTitleText(Html.fromHtml(title));
		cardView.setContentText(promotionMessage.getTitle());
	}
}
