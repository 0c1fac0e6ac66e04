/*
 * A framework fragment whose whole view is a spinning progress bar tinted with the dark_orange
 * color. When the parent is a FrameLayout, the bar is sized to 70 dp square and centred in it. In
 * any other container it keeps its default layout.
 */
package tv.evrodor.fragments;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import tv.kartina.mobile.israel.R;
import tv.evrodor.tv.TvUtils;

public final class LoadingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bar takes its context from the container, so a non-null container is needed.
        final ProgressBar bar = new ProgressBar(container.getContext());
        // The indeterminate drawable can be null, so the tint is applied only when one exists.
        if (bar.getIndeterminateDrawable() != null) {
            bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.dark_orange),
                    PorterDuff.Mode.SRC_IN);
        }
        // The layout params are only set for a FrameLayout parent, since they are FrameLayout
        // params.
        if (container instanceof FrameLayout) {
            final int size_px = TvUtils.dpToPx(70, getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size_px, size_px, Gravity.CENTER);
            bar.setLayoutParams(params);
        }
        return bar;
    }
}
