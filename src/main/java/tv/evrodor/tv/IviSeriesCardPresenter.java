/*
 * Binds IviVodItem entries as series cards. The title is always set; when app resources are
 * available, a 180 by 240 dp image area shows either a padded placeholder icon for id 0 or the
 * thumbnail, center-cropped and cross-faded in.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.content.res.Resources;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.ivi.IviVodItem;

public final class IviSeriesCardPresenter extends CardPresenter
{
	@Override
	protected final int getStyleResId()
	{
		return R.style.IviSeriesCard;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		IviVodItem series = (IviVodItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;

		// The title is set before the resources check, so it appears even when the image step is
		// skipped.
		cardView.setTitleText(series.getTitle());

		Resources res = KartinaApp.getAppResources();
		Context context = cardView.getContext();
		if(res != null)
		{
			// Sizes go through dpToPx; for example, 180 dp at density 1.5 becomes 270 px.
			cardView.setMainImageDimensions(TvUtils.dpToPx(180, context), TvUtils.dpToPx(240, context));
			cardView.setMainImageAdjustViewBounds(true);

			if(series.getId() == 0) // id 0: show placeholder icon
			{
				int allMargin = TvUtils.dpToPx(15, cardView.getContext());
				// 15 dp on all four sides keeps the icon smaller than the frame.
				cardView.getMainImageView().setPadding(allMargin, allMargin, allMargin, allMargin);
				Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
			}
			else
			{
				// A recycled card loses the placeholder's padding; no thumbnail loads no image.
				cardView.getMainImageView().setPadding(0, 0, 0, 0);
				// CENTER_CROP fills the frame and crops whatever spills past it.
				cardView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
				Glide.with(cardView.getContext()).load(series.getThumbnail()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
			}
		}
	}
}
