// Stand-in for leanback's TitleViewAdapter (not served) and its Provider.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class TitleViewAdapter {
    public interface Provider {
        TitleViewAdapter getTitleViewAdapter();
    }

    public abstract View getSearchAffordanceView();

    public void setTitle(CharSequence title) {
    }

    public void setBadgeDrawable(Drawable drawable) {
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
    }

    public void updateComponentsVisibility(int flags) {
    }
}
