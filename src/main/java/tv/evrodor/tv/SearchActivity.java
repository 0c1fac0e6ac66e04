/*
 * Search screen that places a search fragment chosen by the "type" extra, with an overlay loading
 * fragment that fragments can show and hide.
 */
package tv.evrodor.tv;

import android.os.Bundle;

import tv.kartina.mobile.israel.R;
import tv.evrodor.fragments.LoadingFragment;

public class SearchActivity extends BaseTvActivity {
    private LoadingFragment loadingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_tv);
        android.support.v17.leanback.app.SearchFragment fragment;
        String detailsType = getIntent().getStringExtra("type");
        // Same type values as DetailsTvActivity. Any other value uses VodSearchFragment.
        switch (detailsType) {
            case "vod_start":
                fragment = new StartVodSearchFragment(); break;
            case "vod_ivi":
                fragment = new IviSearchFragment(); break;
            case "vod_megogo":
                fragment = new SecondaryVodSearchFragment(); break;
            default:
                fragment = new VodSearchFragment(); break;
        }
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    public final void showLoading() {
        // The first call adds the loading fragment to the overlay. Later calls show the same
        // instance again.
        if (loadingFragment == null) {
            loadingFragment = new LoadingFragment();
            // commitAllowingStateLoss lets this run after the state is saved, when a plain commit
            // would throw.
            getFragmentManager().beginTransaction().add(R.id.overlay, loadingFragment)
                    .commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().show(loadingFragment).commitAllowingStateLoss();
        }
    }

    public final void hideLoading() {
        // Before the first showLoading there is nothing to hide, and the call does nothing.
        if (loadingFragment != null) {
            getFragmentManager().beginTransaction().hide(loadingFragment).commitAllowingStateLoss();
        }
    }
}
