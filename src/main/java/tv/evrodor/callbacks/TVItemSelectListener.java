/*
 * Callback through which a chosen TVItem is handed to its listener.
 */
package tv.evrodor.callbacks;

import tv.evrodor.entities.TVItem;

public interface TVItemSelectListener {
    void onTvItemSelected(TVItem tvItem);
}
