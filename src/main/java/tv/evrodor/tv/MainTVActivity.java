/*
 * The main TV screen: it puts MainTvFragment into the content view, prepares the local store and
 * tracks the screen. A specific result pair closes it and reopens the same intent as MainActivity.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;

import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.Section;

public class MainTVActivity extends BaseTvActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_main);
        getFragmentManager().beginTransaction().replace(R.id.content, new MainTvFragment()).commit();

        // The store must be open before stale records are cleared and favourites are loaded.
        // onDestroy closes it.
        AppDataHelper.openRealm();
        AppDataHelper.clearStaleRecords();
        AppDataHelper.loadFavorites(this);

        AppHelper.trackScreen(Section.MAIN_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with result 10 switches interfaces. The same intent, with its extras,
        // is sent to MainActivity after this activity finishes.
        if (requestCode == 100 && resultCode == 10) {
            Intent intent = getIntent();
            intent.setClass(this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDataHelper.closeRealm();
    }
}
