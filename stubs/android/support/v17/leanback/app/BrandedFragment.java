// Stand-in for leanback's BrandedFragment/BaseFragment (not served), the base of BrowseFragment,
// DetailsFragment and VerticalGridFragment on the framework's Fragment; the title bar shows the title, and a
// search affordance when a listener is set. The plain stand-in runs no entrance transition.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Not a Fragment subclass in leanback's sense of BaseFragment: the entrance-transition calls below
 * do nothing in this stub, unlike leanback.
 */
public abstract class BrandedFragment extends Fragment {
    private final ProgressBarManager progressBarManager = new ProgressBarManager();
    private CharSequence title;
    private LinearLayout titleBar;
    View.OnClickListener searchListener;
    int searchColor;
    int brandColor;

    public void setTitle(String title) {
        this.title = title;
        updateTitleBar();
    }

    /**
     * Empty in this stub; leanback prepares its entrance transition here.
     */
    public void prepareEntranceTransition() {
    }

    public void startEntranceTransition() {
    }

    public ProgressBarManager getProgressBarManager() {
        return progressBarManager;
    }

    final View createTitleBar(Context context) {
        titleBar = new LinearLayout(context);
        updateTitleBar();
        return titleBar;
    }

    final void updateTitleBar() {
        if (titleBar == null) return;
        titleBar.removeAllViews();
        titleBar.setBackgroundColor(brandColor);
        TextView titleView = new TextView(titleBar.getContext());
        titleView.setText(title);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (searchListener != null) {
            ImageView search = new ImageView(titleBar.getContext());
            search.setImageResource(android.R.drawable.ic_menu_search);
            search.setBackgroundColor(searchColor);
            search.setFocusable(true);
            search.setOnClickListener(searchListener);
            titleBar.addView(search);
        }
    }

    @Override
    public void onDestroyView() {
        titleBar = null;
        super.onDestroyView();
    }
}
