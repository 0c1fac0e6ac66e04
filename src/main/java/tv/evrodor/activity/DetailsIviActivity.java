package tv.evrodor.activity;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviMessage;
import tv.evrodor.entities.ivi.IviMessageCheck;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.fragments.ivi.IviSeriesFragment;
import tv.evrodor.request.IviRequest;

/**
 * Details of an ivi title from the "movieItem" extra (an IviVodItem). Watch plays it in the ivi
 * player; a series (kind 2) also offers its seasons, or all its episodes when it has no seasons,
 * each listed by IviSeriesFragment over the details. The favourite button follows the ivi
 * favourites (the series calls for a series), as the TV details do.
 */
public class DetailsIviActivity extends DetailsBaseActivity {
    private IviVodItem movieItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.ivi_tab);
        movieItem = getIntent().getParcelableExtra("movieItem");
        // Without a movie there is nothing to show.
        if (movieItem == null) {
            finish();
            return;
        }
        bind(movieItem.getPoster(), movieItem.getTitle(), movieItem.getDescription());
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(movieItem.getId()));
        KartinaApp.getInstance().enqueueRequest(new IviRequest<>(movieItem.getKind() == 2 ? AppHelper.iviFavoriteCheckSeriesUrl()
                : AppHelper.iviFavoriteCheckUrl(), IviMessageCheck.class, params, new FavoriteCheckCallback(), this), "ivi_fav_list");
        addButton(getString(R.string.watch), new WatchClickListener());
        if (movieItem.getKind() == 2) {
            if (movieItem.getSeasons().isEmpty()) {
                addButton(getString(R.string.all_series), new SeriesClickListener(0));
            }
            for (Integer season : movieItem.getSeasons()) {
                addButton(getString(R.string.season, season), new SeriesClickListener(season));
            }
        }
    }

    /**
     * Shows or hides the details while the episode list is on top of them.
     */
    public void setDetailsVisible(boolean visible) {
        findViewById(R.id.scroll).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    final void changeFavorite(boolean add) {
        String url = movieItem.getKind() == 2 ? (add ? AppHelper.iviFavoriteAddSeriesUrl() : AppHelper.iviFavoriteRemoveSeriesUrl())
                : (add ? AppHelper.iviFavoriteAddUrl() : AppHelper.iviFavoriteRemoveUrl());
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(movieItem.getId()));
        KartinaApp.getInstance().enqueueRequest(new IviRequest<>(1, url, IviMessage.class, params,
                new FavoriteChangeCallback(add), this), "ivi_fav_list");
    }

    private final class FavoriteCheckCallback extends IviRequest.IviResponseHandler<IviMessageCheck> {
        @Override
        public void deliver(IviMessageCheck response, IviRequest request) {
            if (!AppUtils.handleError(DetailsIviActivity.this, response.getError())) {
                showFavorite(response.getResult());
            }
        }
    }

    private final class FavoriteChangeCallback extends IviRequest.IviResponseHandler<IviMessage> {
        private final boolean add;

        FavoriteChangeCallback(boolean add) {
            this.add = add;
        }

        @Override
        public void deliver(IviMessage response, IviRequest request) {
            if (!AppUtils.handleError(DetailsIviActivity.this, response.getError())) {
                showFavorite(add);
            }
        }
    }

    private final class WatchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppHelper.playIvi(DetailsIviActivity.this, movieItem.getId(), movieItem.getTitle());
        }
    }

    /**
     * Opens the episode list of one season (0 = all) on the back stack, so Back returns to the
     * details.
     */
    private final class SeriesClickListener implements View.OnClickListener {
        private final int season;

        SeriesClickListener(int season) {
            this.season = season;
        }

        @Override
        public void onClick(View v) {
            IviSeriesFragment fragment = new IviSeriesFragment();
            Bundle args = new Bundle();
            args.putInt("id", movieItem.getId());
            args.putInt("season", season);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment)
                    .addToBackStack(null).commit();
        }
    }
}
