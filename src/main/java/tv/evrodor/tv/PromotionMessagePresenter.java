/*
 * Binds a single PromotionMessage as a wide card. It sets a 700 dp image width, an HTML title made
 * of the orange type tag and the creation date, and the message body as content. Each bind also
 * attaches a long-click listener that consumes nothing.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.text.Html;

import java.text.SimpleDateFormat;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.PromotionMessage;

public final class PromotionMessagePresenter extends CardPresenter
{
	@Override
	protected final int getStyleResId()
	{
		return R.style.ImageCardMessage;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		PromotionMessage promotionMessage = (PromotionMessage) item;
		ImageCardView cardView = (ImageCardView) viewHolder.view;
		Context context = cardView.getContext();
		cardView.setMainImageDimensions(TvUtils.dpToPx(700, context), 0);
		String type = promotionMessage.getType();
		// dtCreate is parsed as seconds, and a non-numeric value throws NumberFormatException.
		long time = Long.parseLong(promotionMessage.getDtCreate());
		// Four non-breaking spaces separate the tag from the date.
		String dateType = "<font color=\"#ff9600\">#" + type + "</font>&nbsp;&nbsp;&nbsp;&nbsp;";
		String date = new SimpleDateFormat("dd/MM/yy", KartinaApp.getLocale()).format(time * 1000);
		String title = dateType + date;
		cardView.setTitleText(Html.fromHtml(title));
		cardView.setContentText(promotionMessage.getBody());
		cardView.setOnLongClickListener(new NoOpLongClickListener(this));
	}
}
