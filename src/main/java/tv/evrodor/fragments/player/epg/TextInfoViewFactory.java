/*
 * Supplies EpgPlayerFragment's TextSwitcher with views inflated from the text_info layout without
 * a parent; the fragment argument is not kept.
 */
package tv.evrodor.fragments.player.epg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import tv.kartina.mobile.israel.R;

final class TextInfoViewFactory implements ViewSwitcher.ViewFactory {
    private LayoutInflater inflater;

    TextInfoViewFactory(EpgPlayerFragment epgPlayerFragment, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View makeView() {
        return inflater.inflate(R.layout.text_info, null);
    }
}
