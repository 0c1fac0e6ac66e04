/*
 * Adapts a CustomTitleView to leanback's TitleViewAdapter so the host fragment can drive it. The
 * title text is forwarded, and the view's searchOrb acts as the search affordance: it receives the
 * search click listener and is shown or hidden from the visibility flags. Badge drawables are
 * ignored.
 */
package tv.evrodor.tv;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.TitleViewAdapter;
import android.view.View;

final class CustomTitleViewAdapter extends TitleViewAdapter {
    private CustomTitleView titleView;
    CustomTitleViewAdapter(CustomTitleView titleView) {
        super();
        this.titleView = titleView;
    }

    @Override
    public final View getSearchAffordanceView() {
        return this.titleView.searchOrb;
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setTitle(title);
    }

    @Override
    public final void setBadgeDrawable(Drawable badge) {
    }

    @Override
    public final void setOnSearchClickedListener(View.OnClickListener clickListener) {
        this.titleView.searchOrb.setOnClickListener(clickListener);
    }

    @Override
    public final void updateComponentsVisibility(int flags) {
        // flag 4 marks the search affordance as visible
        int visibility = ((flags & 4) == 4)?View.VISIBLE:View.INVISIBLE;
        // INVISIBLE rather than GONE keeps the orb's layout space when it is hidden.
        this.titleView.searchOrb.setVisibility(visibility);
    }
}
