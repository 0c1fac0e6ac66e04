/*
 * A leanback title bar whose views are inflated from a layout. The title adapter created in a
 * field initializer lets browse screens reach the search orb and the title text.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.kartina.mobile.israel.R;

/**
 * Title bar inflated from top_bar. It exposes a search orb and a title view, and it supplies its
 * own TitleViewAdapter through getTitleViewAdapter().
 */
public class CustomTitleView extends RelativeLayout implements android.support.v17.leanback.widget.TitleViewAdapter.Provider {

    /**
     * Package-visible so the adapter can use it. The title view stays private.
     */
    final View searchOrb;
    /**
     * The adapter gets this before the constructor body runs, so searchOrb and titleView are still
     * null inside the adapter's constructor.
     */
    private final android.support.v17.leanback.widget.TitleViewAdapter titleViewAdapter = new CustomTitleViewAdapter(this);
    private final TextView titleView;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.top_bar, this);
        titleView = view.findViewById(R.id.title_tv);
        searchOrb = view.findViewById(R.id.search_orb);
    }

    public final void setTitle(CharSequence title) {
        // A null title is ignored, and the old text and visibility stay.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final android.support.v17.leanback.widget.TitleViewAdapter getTitleViewAdapter() {
        return titleViewAdapter;
    }
}
