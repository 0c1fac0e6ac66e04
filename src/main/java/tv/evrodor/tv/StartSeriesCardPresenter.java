/*
 * Binds StartSeriesItem entries. The title is always set; when app resources exist, a 256 by 130
 * dp image area shows either a padded placeholder for id 0 or the packshot image from
 * imageBaseUrl, center-cropped and cross-faded in.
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
import tv.evrodor.entities.start.film.StartSeriesItem;

public final class StartSeriesCardPresenter extends CardPresenter
{
	/**
	 * Read once when the class is initialised, so later changes to what KartinaApp.getMwStartFm
	 * returns are not seen here.
	 */
	private static String imageBaseUrl = KartinaApp.getMwStartFm();

	@Override
	protected final int getStyleResId()
	{
		return R.style.IviSeriesCard;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		StartSeriesItem series = (StartSeriesItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;

		cardView.setTitleText(series.getTitle());

		Resources res = KartinaApp.getAppResources();
		Context context = cardView.getContext();
		if(res != null)
		{
			cardView.setMainImageDimensions(TvUtils.dpToPx(256, context), TvUtils.dpToPx(130, context));
			cardView.setMainImageAdjustViewBounds(true);

			if(series.getId() == 0) // id 0: show placeholder icon
			{
				int allMargin = TvUtils.dpToPx(15, cardView.getContext());
				cardView.getMainImageView().setPadding(allMargin, allMargin, allMargin, allMargin);
				Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
			}
			else if(series.getPackshot() != null)
			{
				cardView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The packshot path is appended to the base URL as it stands, so it must be
				// relative to that base.
				Glide.with(cardView.getContext()).load(imageBaseUrl + series.getPackshot().getImage15x()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
			}
		}
	}
}
