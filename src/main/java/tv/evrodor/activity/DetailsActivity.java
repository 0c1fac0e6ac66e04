package tv.evrodor.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.FavoriteVideo;
import tv.evrodor.entities.MessageVod;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Video;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Details of one movie from the "movieItem" extra (a MovieInfo): poster, name, description, the
 * favourite toggle and one button per video file, which plays that file.
 */
public class DetailsActivity extends DetailsBaseActivity {
    protected MovieInfo movieInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getTitleResId());
        movieInfo = getIntent().getParcelableExtra("movieItem");
        // Without a movie there is nothing to show.
        if (movieInfo == null) {
            finish();
            return;
        }
        // The poster link is preferred, the poster field is the fallback; relative paths get the
        // default server prefix.
        String poster = movieInfo.getFilm().getPosterLink();
        if (TextUtils.isEmpty(poster)) {
            poster = movieInfo.getFilm().getPoster();
        }
        if (poster != null && !poster.startsWith("http")) {
            poster = KartinaApp.getMwDefault() + poster;
        }
        bind(poster, Html.fromHtml(movieInfo.getFilm().getName()), Html.fromHtml(movieInfo.getFilm().getDescription()));
        showFavorite(isFavorite());
        for (Video video : movieInfo.getFilm().getVideos()) {
            addButton(video.getTitle(), new PlayClickListener(video.getId()));
        }
    }

    protected int getTitleResId() {
        return R.string.movies_tab;
    }

    protected String getVodUrl() {
        return AppHelper.vodStreamUrl();
    }

    protected String getAddFavoriteUrl() {
        return AppHelper.vodFavoriteAddUrl();
    }

    protected String getRemoveFavoriteUrl() {
        return AppHelper.vodFavoriteRemoveUrl();
    }

    protected boolean isFavorite() {
        return AppDataHelper.findFavoriteVideo(movieInfo.getFilm().getId()) != null;
    }

    /**
     * Keeps the saved favourites in step with the server.
     */
    protected void saveFavorite(boolean add) {
        int id = movieInfo.getFilm().getId();
        if (add) {
            AppDataHelper.saveFavoriteVideo(id, null);
        } else {
            FavoriteVideo video = AppDataHelper.findFavoriteVideo(id);
            if (video != null) {
                // Despite its name, this deletes the saved favourite.
                AppDataHelper.removeFavoriteVideo(video);
            }
        }
    }

    @Override
    final void changeFavorite(boolean add) {
        Map<String, String> rq = new HashMap<>();
        rq.put("id", String.valueOf(movieInfo.getFilm().getId()));
        KartinaTvRequest<MessageVod> request = new KartinaTvRequest<>(add ? getAddFavoriteUrl() : getRemoveFavoriteUrl(),
                MessageVod.class, rq, new FavoriteCallback(add), this);
        KartinaApp.getInstance().enqueueRequest(request, "fav_list");
    }

    private final class FavoriteCallback extends KartinaTvRequest.KartinaTvResponseHandler<MessageVod> {
        private final boolean add;

        FavoriteCallback(boolean add) {
            this.add = add;
        }

        @Override
        public void deliver(MessageVod response, KartinaTvRequest request) {
            if (!AppUtils.handleApiErrorActivity(DetailsActivity.this, response.getError(), request)) {
                saveFavorite(add);
                showFavorite(add);
            }
        }
    }

    /**
     * Asks for the file's stream URL ("fileid"), then plays it in the VOD player.
     */
    private final class PlayClickListener implements View.OnClickListener {
        private final int fileId;

        PlayClickListener(int fileId) {
            this.fileId = fileId;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> rq = new HashMap<>();
            rq.put("fileid", String.valueOf(fileId));
            rq.put("ad", "1");
            KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<>(getVodUrl(), ChannelUrl.class, rq,
                    new VodUrlCallback(), DetailsActivity.this);
            KartinaApp.getInstance().enqueueRequest(request, "get_vod_url");
        }
    }

    private final class VodUrlCallback extends KartinaTvRequest.KartinaTvResponseHandler<ChannelUrl> {
        @Override
        public void deliver(ChannelUrl response, KartinaTvRequest request) {
            AppHelper.playVod(DetailsActivity.this, response, request, movieInfo.getFilm().getName());
        }
    }
}
