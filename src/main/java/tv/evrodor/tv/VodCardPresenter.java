/*
 * Binds VodItem entries as 156 by 230 dp cards, with no resources check. Id 0 shows a padded
 * placeholder; other items load a center-cropped poster with a cross-fade.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.VodItem;

public final class VodCardPresenter extends CardPresenter
{
	@Override
	protected final int getStyleResId()
	{
		return R.style.MovieCard;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		VodItem vodItem = (VodItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;

		Context context = cardView.getContext();
		// At density 2 the frame is 312 by 460 px.
		cardView.setMainImageDimensions(TvUtils.dpToPx(156, context), TvUtils.dpToPx(230, context));
		cardView.setMainImageAdjustViewBounds(true);
		cardView.setInfoVisibility(0);

		if(vodItem.getId() == 0) // id 0: show placeholder icon
		{
			int allMargin = TvUtils.dpToPx(15, cardView.getContext());
			cardView.getMainImageView().setPadding(allMargin, allMargin, allMargin, allMargin);
			Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
		}
		else
		{
			// Clears padding that a recycled placeholder card may still carry.
			cardView.getMainImageView().setPadding(0, 0, 0, 0);
			cardView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
			String poster = vodItem.getPosterLink();
			// Falls back to getPoster when the link is empty; a null result loads no image.
			if(TextUtils.isEmpty(poster)) poster = vodItem.getPoster();
			// Paths not starting with "http", a check that also covers "https", get
			// KartinaApp.getMwDefault prefixed, so "/p/1.jpg" becomes that base followed by
			// "/p/1.jpg". Full URLs stay unchanged.
			if(poster != null && !poster.startsWith("http")) poster = KartinaApp.getMwDefault() + poster;
			Glide.with(cardView.getContext()).load(poster).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
		}
	}
}
