/*
 * A ListRow subtype whose constructor takes a header, an item adapter and an IviGenre, and passes
 * the header and adapter to ListRow.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;

import tv.evrodor.entities.ivi.IviGenre;

public final class IviGenreRow extends ListRow {
    public IviGenreRow(HeaderItem header, ObjectAdapter adapter, IviGenre genre) {
        super(header, adapter);
    }
}
