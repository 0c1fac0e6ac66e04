package tv.evrodor.activity;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.FavoriteMggVideo;

/**
 * Details of a Megogo film: its own stream and favourite URLs and the saved Megogo favourites.
 */
public final class DetailsMegogoActivity extends DetailsActivity {

    @Override
    protected int getTitleResId() {
        return R.string.mgg_movies_tab;
    }

    @Override
    protected String getVodUrl() {
        return AppHelper.megogoStreamUrl();
    }

    @Override
    protected String getAddFavoriteUrl() {
        return AppHelper.megogoFavoriteAddUrl();
    }

    @Override
    protected String getRemoveFavoriteUrl() {
        return AppHelper.megogoFavoriteRemoveUrl();
    }

    @Override
    protected boolean isFavorite() {
        return AppDataHelper.findFavoriteMggVideo(movieInfo.getFilm().getId()) != null;
    }

    @Override
    protected void saveFavorite(boolean add) {
        int id = movieInfo.getFilm().getId();
        if (add) {
            AppDataHelper.saveFavoriteMggVideo(id, null);
        } else {
            FavoriteMggVideo video = AppDataHelper.findFavoriteMggVideo(id);
            if (video != null) {
                // Despite its name, this runs a removal.
                AppDataHelper.removeFavoriteMggVideo(video);
            }
        }
    }
}
