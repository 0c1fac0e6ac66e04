/*
 * Binds SimpleCardItem cards: a title and image taken from resources, in a grey 250 by 130 dp
 * frame, with Glide loading the image and cross-fading it in.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.content.res.Resources;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

public final class ImageCardDefaultPresenter extends CardPresenter
{
	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		SimpleCardItem cardItem = (SimpleCardItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;
		Context context = cardView.getContext();
		Resources res = KartinaApp.getAppResources();
		// Without app resources, or with an image resource id of 0, it returns before setting the
		// title or image.
		if(res == null || cardItem.getImageResId() == 0) return;

		cardView.setInfoAreaBackgroundColor(res.getColor(R.color.grey850));
		// Resources.getString throws Resources.NotFoundException for an id that does not exist.
		cardView.setTitleText(res.getString(cardItem.getTitleResId()));
		cardView.setMainImageAdjustViewBounds(true);
		cardView.setMainImageDimensions(TvUtils.dpToPx(250, context), TvUtils.dpToPx(130, context));
		cardView.setBackgroundColor(res.getColor(R.color.grey850));
		int allMargin = TvUtils.dpToPx(15, context);
		// Padding is set only at the top and bottom, 15 dp each, for example 30 px at density 2.
		cardView.getMainImageView().setPadding(0, allMargin, 0, allMargin);
		Glide.with(viewHolder.view.getContext()).load(cardItem.getImageResId()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
	}

	@Override
	protected final int getStyleResId()
	{
		return R.style.ImageCardDefaultView;
	}
}
