/*
 * Binds IviVodItem entries as movie cards when app resources exist. A 180 by 267 dp image area
 * shows either a padded placeholder icon for id 0 or the poster, stretched to the frame and
 * cross-faded in. Without resources the card is left as it was.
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

public final class MovieCardPresenter extends CardPresenter
{
	@Override
	protected final int getStyleResId()
	{
		return R.style.MovieCard;
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		IviVodItem movie = (IviVodItem) item;

		ImageCardView cardView = (ImageCardView) viewHolder.view;

		Resources res = KartinaApp.getAppResources();
		Context context = cardView.getContext();
		if(res != null)
		{
			// At density 2 this gives 360 by 534 px.
			cardView.setMainImageDimensions(TvUtils.dpToPx(180, context), TvUtils.dpToPx(267, context));
			cardView.setMainImageAdjustViewBounds(true);
			cardView.setInfoVisibility(0);

			if(movie.getId() == 0) // id 0: show placeholder icon
			{
				int allMargin = TvUtils.dpToPx(15, cardView.getContext());
				// 15 dp on every side keeps the placeholder smaller than the frame.
				cardView.getMainImageView().setPadding(allMargin, allMargin, allMargin, allMargin);
				Glide.with(cardView.getContext()).load(R.drawable.ic_videocam_off_orange_48dp).into(cardView.getMainImageView());
			} else
			{
				// A recycled card loses the placeholder's padding; no poster loads no image.
				cardView.getMainImageView().setPadding(0, 0, 0, 0);
				// FIT_XY stretches the poster to the exact frame size, ignoring its aspect ratio.
				cardView.getMainImageView().setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(cardView.getContext()).load(movie.getPoster()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
			}
		}
	}
}
