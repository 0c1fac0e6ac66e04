package exo;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.kartina.mobile.israel.R;

/**
 * The VOD player's links and state, from its intent: "url" is the main link, "alt_url" an
 * optional alternate link played before it, "title" the title shown, and "request_code" the
 * result code that a caller waiting for a result gets at the end. Also the loading spinner.
 */
final class PlayerStateHelper {
    private PlayerVodActivity activity;
    private ProgressBar progressBar;
    /**
     * While true, no window counts as playable.
     */
    private boolean loading;

    PlayerStateHelper(PlayerVodActivity activity) {
        this.activity = activity;
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.root)).addView(progressBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView title = activity.findViewById(R.id.title);
        if (title != null) {
            title.setText(activity.getIntent().getStringExtra("title"));
        }
    }

    String getMainLink() {
        // Null when the intent has no "url".
        return activity.getIntent().getStringExtra("url");
    }

    String getAltLink() {
        return activity.getIntent().getStringExtra("alt_url");
    }

    void showLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /** Whether back and errors end the player with a result: it was started for one. */
    boolean shouldClose() {
        // The extra's presence counts, not its value.
        return activity.getIntent().hasExtra("request_code");
    }

    /** Whether the window plays the main link (with an alternate link, that is window 1) and is loaded. */
    boolean isWindowPlayable(int windowIndex) {
        // With an alternate link, window 0 is the alternate and 1 the main link; without one, 0 is
        // the main link. Null and "" both count as no alternate.
        return !loading && windowIndex == (TextUtils.isEmpty(getAltLink()) ? 0 : 1);
    }
}
