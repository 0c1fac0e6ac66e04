/*
 * Fills the title and body of the details overview from a StartVodItem. Preview items get the
 * preview string after the title, and the body starts with the year_postfix string only when the
 * year is not 0. Both texts go through Html.fromHtml, so markup in them is rendered.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.text.Html;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.start.StartVodItem;

public final class StartVodPresenter extends AbstractDetailsDescriptionPresenter {
	@Override
	protected void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder viewHolder, Object item) {
		final Context context = viewHolder.getBody().getContext();
		final StartVodItem movie = (StartVodItem) item;
		
		if(movie != null) {
			String previewSuffix;
			if(movie.isPreview()) {
				previewSuffix = context.getString(R.string.preview);
			} else {
				previewSuffix = "";
			}
			viewHolder.getTitle().setText(Html.fromHtml(movie.getTitle() + previewSuffix));
			
			String description;
			if(movie.getYear() != 0) {
				description = context.getString(R.string.year_postfix, movie.getYear());
			} else {
				description = "";
			}
			viewHolder.getBody().setText(Html.fromHtml(description + movie.getDescription()));
		}
	}
	
}
