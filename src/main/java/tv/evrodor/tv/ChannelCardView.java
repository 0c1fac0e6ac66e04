/*
 * A leanback card whose layout depends on a bit mask in the card style type. It inflates
 * card_view_layout, adds a title, a content line and one badge to the info area as the mask asks,
 * and links them with RelativeLayout rules. It also keeps an alpha fade on the image container
 * that runs only while the view is attached.
 */
package tv.evrodor.tv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.BaseCardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.kartina.mobile.israel.R;

public class ChannelCardView extends BaseCardView {
    /**
     * Set and cleared by the attach and detach callbacks. fadeIn reads it to decide whether the
     * animation may start now.
     */
    private boolean mAttachedToWindow;
    private ImageView mainImage;
    private FrameLayout container;
    /**
     * Built once with only an end value, so each start animates from the container's current alpha
     * up to 1.
     */
    private ObjectAnimator alphaAnimator;

    private ImageView badgeView;
    private TextView contentView;
    private TextView titleView;
    private ViewGroup infoField;

    public ChannelCardView(Context context, AttributeSet attrs) {
        // Falls back to the leanback image card style attribute for the type, the info background
        // and other styling.
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public ChannelCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_view_layout, this);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, android.support.v17.leanback.R.styleable.lbImageCardView,
                defStyleAttr, R.style.Widget_Leanback_ImageCardView);
        // The bits are 0x1 title, 0x2 content, 0x4 right badge and 0x8 left badge. For example, 5
        // gives a title and a right badge. 12 sets both badge bits, and the right badge wins, so
        // the left badge is off.
        int cardType = attributes.getInt(R.styleable.lbImageCardView_lbImageCardViewType, 0);
        final boolean hasTitle = (cardType & 0x1) == 0x1;
        boolean hasContent = (cardType & 0x2) == 0x2;
        boolean hasRightBadge = (cardType & 0x4) == 0x4;
        boolean hasLeftBadge = !hasRightBadge && (cardType & 0x8) == 0x8;

        container = findViewById(R.id.container);
        mainImage = findViewById(R.id.main_image);
        // An image with no drawable at inflate time hides the whole container, but its space in
        // the layout is kept.
        if (mainImage.getDrawable() == null) {
            container.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.channel_number);

        alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 1);
        alphaAnimator.setDuration(container.getResources().getInteger(android.R.integer.config_shortAnimTime));

        // A type of 0 asks for no info at all, so the info area is taken out of the card.
        boolean hasInfo = cardType != 0;
        infoField = findViewById(R.id.info_field);
        if (!hasInfo) {
            removeView(infoField);
        } else {
            if (hasTitle) {
                titleView = (TextView) inflater
                        .inflate(R.layout.lb_image_card_view_themed_title, infoField, false);
                infoField.addView(titleView);
            }

            if (hasContent) {
                contentView = (TextView) inflater
                        .inflate(R.layout.lb_image_card_view_themed_content, infoField, false);
                infoField.addView(contentView);
            }

            if (hasRightBadge || hasLeftBadge) {
                badgeView = (ImageView) inflater
                        .inflate(hasLeftBadge ? R.layout.lb_image_card_view_themed_badge_left
                                : R.layout.lb_image_card_view_themed_badge_right, infoField, false);
                infoField.addView(badgeView);
            }

            // With a title and a badge but no content line, the title sits beside the badge: after
            // a left badge, before a right one.
            if (hasTitle && hasContent == false && badgeView != null) {
                RelativeLayout.LayoutParams titleParams =
                        (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                if (hasLeftBadge) {
                    titleParams.addRule(RelativeLayout.END_OF, badgeView.getId());
                } else {
                    titleParams.addRule(RelativeLayout.START_OF, badgeView.getId());
                }
                titleView.setLayoutParams(titleParams);
            }

            if (hasContent) {
                RelativeLayout.LayoutParams contentParams =
                        (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                // With no title above it, the content line moves to the top of the info area.
                if (!hasTitle) {
                    contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                // A left badge replaces the content line's start rules, so the line starts after
                // the badge.
                if (hasLeftBadge) {
                    contentParams.removeRule(RelativeLayout.START_OF);
                    contentParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                    contentParams.addRule(RelativeLayout.END_OF, badgeView.getId());
                }
                contentView.setLayoutParams(contentParams);
            }

            if (badgeView != null) {
                RelativeLayout.LayoutParams badgeParams =
                        (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
                // The badge lines up with the bottom of the content line if there is one, else
                // with the title.
                if (hasContent) {
                    badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
                } else if (hasTitle) {
                    badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
                }
                badgeView.setLayoutParams(badgeParams);
            }

            Drawable background = attributes.getDrawable(R.styleable.lbImageCardView_infoAreaBackground);
            if (background != null && infoField != null) {
                infoField.setBackground(background);
            }

            // A badge without an image is GONE, so it takes no space until a drawable is set.
            if (badgeView != null && badgeView.getDrawable() == null) {
                badgeView.setVisibility(View.GONE);
            }
        }
        // The TypedArray must be recycled after its last read, here after the info area background.
        attributes.recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha to the card without an offscreen layer.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // The fade starts on attach only if the container is fully transparent at that moment.
        if (container.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and forcing alpha to 1 keeps a detached card from staying half faded, so the
        // next attach does not fade it again.
        mAttachedToWindow = false;
        alphaAnimator.cancel();
        container.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * When detached, the container stays transparent, and the next attach sees alpha 0 and starts
     * the fade.
     */
    private void fadeIn() {
        container.setAlpha(0);
        if (mAttachedToWindow) {
            alphaAnimator.start();
        }
    }
}
