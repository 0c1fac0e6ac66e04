package exo;

import android.view.View;
import android.widget.Toast;

import tv.kartina.mobile.israel.R;

/**
 * A long click on the track options button names what it does.
 */
final class TrackOptionsLongClickListener implements View.OnLongClickListener {
    private PlayerActivity activity;

    TrackOptionsLongClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(activity, R.string.quality, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long click, so no click follows it.
        return true;
    }
}
