/*
 * Hosts one details fragment, chosen by the "type" intent extra. Back leaves with a result code
 * while the expanded flag is set.
 */
package tv.evrodor.tv;

import android.os.Bundle;

import tv.kartina.mobile.israel.R;

public class DetailsTvActivity extends BaseTvActivity {
    /**
     * Flipped by toggleExpanded(). onBackPressed() reads it.
     */
    private boolean expanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_tv);
        android.support.v17.leanback.app.DetailsFragment fragment;
        String detailsType = getIntent().getStringExtra("type");
        // Each VOD type gets its own details fragment. Any other type value shows InfoTVFragment.
        switch (detailsType) {
            case "vod_start":
                fragment = new StartInfoTvFragment(); break;
            case "vod_ivi":
                fragment = new MovieDetailsFragment(); break;
            case "vod_megogo":
                fragment = new FilmDetailFragment(); break;
            default:
                fragment = new InfoTVFragment(); break;
        }
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (expanded) {
            // While expanded, the caller receives result 1000 instead of the usual back handling.
            setResult(1000);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public final void toggleExpanded() {
        expanded = !expanded;
    }
}
