/*
 * Binds StartVodItem entries as 180 by 270 dp movie cards when app resources exist. Each card
 * shows either a padded placeholder for id 0 or the vertical image from imageBaseUrl, stretched to
 * the frame and cross-faded in.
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
import tv.evrodor.entities.start.StartVodItem;

public final class StartVodCardPresenter extends CardPresenter
{
	/**
	 * Fixed when the class is initialised, from KartinaApp.getMwStartFm.
	 */
	private static final String imageBaseUrl = KartinaApp.getMwStartFm();

	@Override
	protected final int getStyleResId()
	{
		return R.style.MovieCard;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		StartVodItem movie = (StartVodItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;

		Resources res = KartinaApp.getAppResources();
		Context context = cardView.getContext();
		if(res != null)
		{
			cardView.setMainImageDimensions(TvUtils.dpToPx(180, context), TvUtils.dpToPx(270, context));
			cardView.setMainImageAdjustViewBounds(true);
			cardView.setInfoVisibility(0);

			if(movie.getId() == 0) // id 0: show placeholder icon
			{
				int allMargin = TvUtils.dpToPx(15, cardView.getContext());
				cardView.getMainImageView().setPadding(allMargin, allMargin, allMargin, allMargin);
				Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
			}
			else if(movie.getVertical().getImage15x() != null)
			{
				// FIT_XY fills the frame exactly, ignoring the aspect ratio.
				cardView.getMainImageView().setScaleType(ImageView.ScaleType.FIT_XY);
				// Plain string concatenation: base "B/" and path "p.jpg" give "B/p.jpg".
				Glide.with(cardView.getContext()).load(imageBaseUrl + movie.getVertical().getImage15x()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
			}
		}
	}
}
