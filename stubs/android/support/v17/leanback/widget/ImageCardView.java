// Stand-in for leanback's ImageCardView (not served): a plain card of a main image above an info area (id
// info_field, as the app's resources name it) with a title, a content text and a badge. setInfoVisibility:
// 0 = always.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageCardView extends BaseCardView {
    private final ImageView image;
    private final LinearLayout info;
    private final TextView title;
    private final TextView content;
    private final ImageView badge;

    public ImageCardView(Context context) {
        super(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(context);
        info = new LinearLayout(context);
        info.setId(context.getResources().getIdentifier("info_field", "id", context.getPackageName()));
        info.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        badge = new ImageView(context);
        info.addView(title);
        info.addView(content);
        info.addView(badge);
        card.addView(image);
        card.addView(info);
        addView(card);
    }

    public final ImageView getMainImageView() {
        return image;
    }

    public final void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
    }

    public final void setMainImage(Drawable drawable) {
        // Sets the drawable at once, while leanback's one-argument setMainImage fades a new image
        // in by default.
        image.setImageDrawable(drawable);
    }

    public final void setBadgeImage(Drawable drawable) {
        badge.setImageDrawable(drawable);
    }

    public final void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public final void setContentText(CharSequence text) {
        content.setText(text);
    }

    public final void setInfoAreaBackgroundColor(int color) {
        info.setBackgroundColor(color);
    }

    public final void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        image.setAdjustViewBounds(adjustViewBounds);
    }

    public final void setInfoVisibility(int visibility) {
        // Any value but 0 hides the info area for good, while in leanback 1 and 2 show it only
        // when the card is activated or selected.
        info.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
    }
}
