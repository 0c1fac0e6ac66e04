// Stand-in for the player's tooltip library, as PlaybackChannelControlView calls it;
// PopupAnimationRestarter and PopupLayoutListener beside it are that library's own listeners.
package io.popup.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip: a text in a popup window beside its anchor view, with an arrow towards the anchor.
 * It is built with {@link Builder}; {@link #show()} shows it, {@link #isShowing()} tells whether it shows
 * and {@link #dismiss()} dismisses it. It dismisses itself when a layout pass finds the anchor no longer
 * shown, and an animated tooltip moves gently towards its anchor until it is dismissed.
 */
public final class Popup {

    /** Builder of a {@link Popup}. */
    public static final class Builder {
        private final Context context;
        private View anchorView;
        private String text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int textColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private int arrowColor = Color.WHITE;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** Gravity.TOP puts the tooltip above the anchor, anything else below it. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether the tooltip moves towards its anchor while shown. */
        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** Whether a touch outside the tooltip dismisses it; otherwise such touches pass through. */
        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Popup build() {
            return new Popup(this);
        }
    }

    boolean destroyed;
    PopupWindow popupView;
    View anchorView;
    private final boolean animated;
    private final boolean above;
    private final LinearLayout contentView;
    private final PopupLayoutListener layoutListener = new PopupLayoutListener(this);
    private ObjectAnimator animator;

    private Popup(Builder builder) {
        Context context = builder.context;
        anchorView = builder.anchorView;
        animated = builder.animated;
        above = builder.gravity == Gravity.TOP;
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics()));

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setBackgroundColor(builder.backgroundColor);
        textView.setPadding(padding, padding, padding, padding);

        View arrow = new View(context);
        arrow.setBackgroundColor(builder.arrowColor);
        arrow.setRotation(45);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(padding * 2, padding * 2);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        arrowParams.topMargin = above ? -padding : 0;
        arrowParams.bottomMargin = above ? 0 : -padding;

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        if (above) {
            contentView.addView(textView);
            contentView.addView(arrow, arrowParams);
        } else {
            contentView.addView(arrow, arrowParams);
            contentView.addView(textView);
        }

        popupView = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupView.setFocusable(false);
    }

    /** Shows the tooltip once its anchor is attached to a window. */
    public void show() {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || popupView == null || popupView.isShowing()) {
                    return;
                }
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                int x = location[0] + (anchorView.getWidth() - contentView.getMeasuredWidth()) / 2;
                int y = above ? location[1] - contentView.getMeasuredHeight() : location[1] + anchorView.getHeight();
                popupView.showAtLocation(anchorView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
                anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                if (animated) {
                    float distance = contentView.getResources().getDisplayMetrics().density * 4;
                    animator = ObjectAnimator.ofFloat(contentView, "translationY", 0, above ? distance : -distance, 0);
                    animator.setDuration(800);
                    animator.addListener(new PopupAnimationRestarter(Popup.this));
                    animator.start();
                }
            }
        });
    }

    /** Whether the tooltip shows. */
    public boolean isShowing() {
        return popupView != null && popupView.isShowing();
    }

    boolean shouldAnimate() {
        return animated && isShowing();
    }

    /** Dismisses the tooltip. */
    public void dismiss() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (animator != null) {
            animator.cancel();
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
    }
}
