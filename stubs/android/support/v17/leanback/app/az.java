// Stand-in for leanback's HeadersFragment under its obfuscated name az (not served), as l.q() returns it: it
// holds the header listeners, a(az.b_2) setOnHeaderViewSelectedListener and a(az.c) setOnHeaderClickedListener.
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;

public class az {
    public interface b_2 {
        void onHeaderSelected(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    public interface c {
        void onHeaderClicked(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    b_2 selectedListener;
    c clickedListener;

    public final void setOnHeaderViewSelectedListener(b_2 listener) {
        selectedListener = listener;
    }

    public final void setOnHeaderClickedListener(c listener) {
        clickedListener = listener;
    }
}
