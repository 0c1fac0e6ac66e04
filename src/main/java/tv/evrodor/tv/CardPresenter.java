/*
 * Base for the card presenters: it builds each ImageCardView themed by the subclass's style
 * resource, makes it focusable and grey-backed, and drops its images on unbind, so subclasses
 * supply only the style and the binding.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import tv.kartina.mobile.israel.R;

public abstract class CardPresenter extends Presenter
{
	private static int cardBackgroundColor;

	@Override
	public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		// Static, so it is shared by every presenter instance; it is read again from resources
		// each time a view holder is created.
		cardBackgroundColor = parent.getResources().getColor(R.color.grey875);

		// The wrapper applies the subclass style to the card's attributes.
		ImageCardView card = new ImageCardView(new ContextThemeWrapper(parent.getContext(), getStyleResId()));
		card.setFocusable(true);
		card.setFocusableInTouchMode(true);
		card.findViewById(R.id.info_field).setBackgroundColor(cardBackgroundColor);
		card.setBackgroundColor(cardBackgroundColor);

		return new Presenter.ViewHolder(card);
	}

	@Override
	public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder)
	{
		ImageCardView card = (ImageCardView) viewHolder.view;

		// Remove references to images so that the garbage collector can free
		// up memory.
		card.setBadgeImage(null);
		card.setMainImage(null);
	}

	protected abstract int getStyleResId();
}
