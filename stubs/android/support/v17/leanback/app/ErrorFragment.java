// Stand-in for leanback's ErrorFragment (not served), on the framework's Fragment: an image, a title, a
// message and a button.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorFragment extends Fragment {
    private CharSequence title;
    private CharSequence message;
    private Drawable image;
    private String buttonText;
    private View.OnClickListener buttonListener;
    private boolean defaultBackground;

    /**
     * The setters here only store values that onCreateView reads, so a call after the view exists
     * changes nothing on screen; leanback's ErrorFragment updates the views it already shows.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void setImageDrawable(Drawable drawable) {
        image = drawable;
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
    }

    public final void setDefaultBackground(boolean enabled) {
        defaultBackground = enabled;
    }

    public final void setButtonText(String text) {
        buttonText = text;
    }

    public final void setButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (defaultBackground) root.setBackgroundColor(Color.DKGRAY);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageDrawable(image);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        TextView messageView = new TextView(getActivity());
        messageView.setText(message);
        Button button = new Button(getActivity());
        button.setText(buttonText);
        button.setOnClickListener(buttonListener);
        root.addView(imageView);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(button);
        return root;
    }
}
