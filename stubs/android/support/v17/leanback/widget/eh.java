// Stand-in for leanback's TitleViewAdapter under its obfuscated name eh (not served); eh.a_2 is its Provider
// (b() getTitleViewAdapter).
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class eh {
    public interface a_2 {
        eh getTitleViewAdapter();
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
