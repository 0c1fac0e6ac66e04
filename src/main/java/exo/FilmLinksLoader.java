package exo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.evrodor.api.crypto.IviApiClient;
import tv.evrodor.entities.ivi.IviFilm;
import tv.evrodor.entities.login.Account;
import tv.evrodor.tv.TvUtils;

/**
 * Gets the links of the ivi film (the intent's "id") through a signed JSON-RPC request, off the UI
 * thread; the first link becomes the main link, and playback starts on the UI thread. Links got
 * once are kept for later starts. A failure is reported on the UI thread.
 */
final class FilmLinksLoader implements Runnable {
    private PlayerVodIviActivity activity;
    private boolean needNewPlayer;

    FilmLinksLoader(PlayerVodIviActivity activity, boolean needNewPlayer) {
        this.activity = activity;
        this.needNewPlayer = needNewPlayer;
    }

    @Override
    public void run() {
        // Once loaded, the request is skipped and the kept links are played again.
        if (!activity.filmLoaded) {
            try {
                JSONObject params = new JSONObject();
                // The id is 0 when the intent has no "id".
                params.put("id", activity.getIntent().getIntExtra("id", 0));
                // The result is the JSON array of the film's files, returned as its text.
                String files = new IviApiClient()
                        .signedRequest(Integer.parseInt(Account.getIviAppVersion()), params, TvUtils.getBlowfishKeys(activity))
                        .callString("da.content.get_files", params);
                ArrayList<IviFilm> films = new Gson().fromJson(files, new TypeToken<ArrayList<IviFilm>>() {
                }.getType());
                // Null and empty results are both failures. filmLoaded stays false, so the next
                // run asks again.
                if (films == null || films.isEmpty()) {
                    PlayerVodIviActivity.notifyOnUiThread(activity);
                    return;
                }
                activity.films = films;
                activity.currentFilm = films.get(0);
                // PlayerStateHelper reads the intent's "url" as the main link.
                activity.getIntent().putExtra("url", activity.currentFilm.getUrl());
                // Set only after films and currentFilm, so a loaded flag always has both.
                PlayerVodIviActivity.setFilmLoaded(activity, true);
            } catch (JSONRPCException | JSONException | RuntimeException e) {
                PlayerVodIviActivity.notifyOnUiThread(activity);
                return;
            }
        }
        PlayerVodIviActivity.startOnUiThread(activity, needNewPlayer);
    }
}
