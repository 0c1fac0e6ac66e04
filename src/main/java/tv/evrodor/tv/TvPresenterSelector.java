/*
 * Chooses a row presenter by item type: IviGenreRow items get a ListRowPresenter limited to one
 * row, and every other item gets one with shadows turned off.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

public final class TvPresenterSelector extends PresenterSelector {
    private ListRowPresenter vodPresenter = new ListRowPresenter();
    private ListRowPresenter defaultPresenter = new ListRowPresenter();

    public TvPresenterSelector() {
        vodPresenter.setNumRows(1);
        // Both presenters are listed in getPresenters(), so any presenter returned by
        // getPresenter(Object) must also appear in that array.
        defaultPresenter.setShadowEnabled(false);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (!(item instanceof IviGenreRow)) {
            return defaultPresenter;
        } else {
            return vodPresenter;
        }
    }

    @Override
    public Presenter[] getPresenters() {
        // A new array is built on each call, holding the same two presenter instances that
        // getPresenter returns.
        return new Presenter[]{
                defaultPresenter,
                vodPresenter,
        };
    }
}
