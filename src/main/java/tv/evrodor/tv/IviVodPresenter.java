/*
 * Fills the title and body of a details description from an IviVodItem. It shows HTML-decoded text
 * and puts a year or a span of years before the description.
 */
package tv.evrodor.tv;

import android.text.Html;

import tv.evrodor.entities.ivi.IviVodItem;

public final class IviVodPresenter extends android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter {
    @Override
    protected final void onBindDescription(android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter.ViewHolder holder, Object item) {
        IviVodItem vod = (IviVodItem) item;
        if (vod != null) {
            holder.getTitle().setText(Html.fromHtml(vod.getTitle()));
            String yearsString = "";
            // A year of 0 with listed years uses the list: [2010, 2011, 2013] gives "2010 - 2013",
            // and a single entry gives just that year.
            if (vod.getYear() == 0 && !vod.getYears().isEmpty()) {
                if (vod.getYears().size() == 1)
                    yearsString = String.valueOf(vod.getYears().get(0));
                else
                    yearsString = String.valueOf(vod.getYears().get(0)) +
                            " - " + String.valueOf(vod.getYears().get(vod.getYears().size() - 1));
            } else {
                yearsString = String.valueOf(vod.getYear());
            }
            // The suffix follows the years before the description is joined on, so "2013" turns
            // into "2013г. " followed by the text.
            yearsString += "г. ";
            holder.getBody().setText(Html.fromHtml(yearsString + vod.getDescription()));
        }
    }
}
