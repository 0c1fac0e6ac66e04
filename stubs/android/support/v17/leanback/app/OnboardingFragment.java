// Stand-in for leanback's OnboardingFragment (not served), on the framework's Fragment: the background view,
// the logo, the content view, the page's title and description and a button that moves to the next page, then
// finishes.
package android.support.v17.leanback.app;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class OnboardingFragment extends Fragment {
    private int logoResId;
    private int page;
    private TextView titleView;
    private TextView descriptionView;
    private Button button;

    public final void setLogoResourceId(int resId) {
        logoResId = resId;
    }

    protected abstract CharSequence getPageTitle(int pageIndex);

    protected abstract CharSequence getPageDescription(int pageIndex);

    protected abstract int getPageCount();

    protected abstract View onCreateBackgroundView();

    protected abstract View onCreateContentView();

    protected void onFinishFragment() {
    }

    /**
     * Takes only the new page here; leanback's onPageChanged also gets the previous page.
     */
    protected void onPageChanged(int pageIndex) {
    }

    protected Animator onCreateEnterAnimation() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        View background = onCreateBackgroundView();
        if (background != null) root.addView(background);
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(getActivity());
        if (logoResId != 0) logo.setImageResource(logoResId);
        column.addView(logo);
        View content = onCreateContentView();
        if (content != null) column.addView(content);
        titleView = new TextView(getActivity());
        descriptionView = new TextView(getActivity());
        button = new Button(getActivity());
        button.setOnClickListener(v -> {
            if (page + 1 < getPageCount()) {
                page++;
                showPage();
                onPageChanged(page);
            } else {
                onFinishFragment();
            }
        });
        column.addView(titleView);
        column.addView(descriptionView);
        column.addView(button);
        root.addView(column);
        showPage();
        Animator enter = onCreateEnterAnimation();
        if (enter != null) enter.start();
        return root;
    }

    private void showPage() {
        titleView.setText(getPageTitle(page));
        descriptionView.setText(getPageDescription(page));
        // Shows ">" until the last page, then the platform OK string; leanback shows a page
        // indicator and, on the last page, a start button.
        button.setText(page + 1 < getPageCount() ? ">" : getString(android.R.string.ok));
    }
}
