/*
 * Leanback search screen over Vod results; subclasses can point it at other endpoints through
 * getVodListUrl and getMovieInfoUrl. A submitted query queues a text search whose answer fills
 * rowsAdapter. Clicking a VodItem card goes through showMovieDetails, which fetches the movie info
 * before the details screen opens. Both requests show the host SearchActivity's loading overlay.
 * Without RECORD_AUDIO, VodSpeechStarter runs an external recognizer under request code 16, and
 * onActivityResult feeds its text back.
 */
package tv.evrodor.tv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.app.SearchFragment;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.util.Log;

import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

public class VodSearchFragment
extends SearchFragment
implements SearchFragment.SearchResultProvider {
    static final String tag = VodSearchFragment.class.getSimpleName();
    /**
     * Results adapter handed out by getResultsAdapter; it is created once in onCreate.
     */
    ArrayObjectAdapter rowsAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        this.setSearchResultProvider(this);
        this.setOnItemViewClickedListener(new VodSearchItemClickListener());
        // Speech needs the VodSpeechStarter route only when RECORD_AUDIO is not granted.
        boolean hasRecordAudioPermission = this.getActivity().getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, this.getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasRecordAudioPermission) {
            this.setSpeechRecognitionCallback(new VodSpeechStarter(this));
        }
    }

    /**
     * Only request code 16 with RESULT_OK sends speech to the search; RESULT_CLIENT_ERROR is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            default: {
                return;
            }
            // 16 is the request code VodSpeechStarter uses.
            case 16: 
        }
        switch (resultCode) {
            default: {
                return;
            }
            case RecognizerIntent.RESULT_CLIENT_ERROR: {
                Log.w(tag, Integer.toString(requestCode));
                return;
            }
            case Activity.RESULT_OK: 
        }
        this.setSearchQuery(intent, true);
    }

    @Override
    public final ObjectAdapter getResultsAdapter() {
        return this.rowsAdapter;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Log.i(tag, String.format("Search Query Text Submit %s", query));
        HashMap<String, String> params = new HashMap<String, String>();
        // Every query asks for page 1 of a text-type search; no later page is requested here.
        params.put("type", "text");
        params.put("page", "1");
        params.put("query", query);
        KartinaTvRequest request = new KartinaTvRequest<>(this.getVodListUrl(), Vod.class, params, new RelatedVodCallback(this), new RelatedErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        this.showProgress();
        return true;
    }

    /**
     * Endpoint hook for the search request; SecondaryVodSearchFragment overrides it.
     */
    protected String getVodListUrl() {
        return AppHelper.vodListUrl();
    }

    /**
     * Endpoint hook for the info request in showMovieDetails; SecondaryVodSearchFragment overrides
     * it.
     */
    protected String getMovieInfoUrl() {
        return AppHelper.vodInfoUrl();
    }

    public final void showMovieDetails(VodItem vodItem, ImageCardView imageCardView, ListRow listRow) {
        // An item id of 0 sends no request and shows no overlay, so clicking such a card does
        // nothing.
        if (vodItem.getId() != 0) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The id is sent as a decimal string; for example, 1234 becomes "1234".
            params.put("id", String.valueOf(vodItem.getId()));
            this.showProgress();
            KartinaTvRequest request = new KartinaTvRequest<>(this.getMovieInfoUrl(), MovieInfo.class, params, new DetailsLaunchCallback(this, listRow, imageCardView), new VodErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        }
    }

    /**
     * Progress here means showing the loading overlay of the host SearchActivity.
     */
    private void showProgress() {
        ((SearchActivity)this.getActivity()).showLoading();
    }

    final class VodSearchItemClickListener
    implements BaseOnItemViewClickedListener {
        private VodSearchFragment fragment = VodSearchFragment.this;

        private VodSearchItemClickListener() {
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object rowObject) {
            Row row = (Row)rowObject;
            if (item instanceof VodItem) {
                // Only VodItem cards open details and other items are ignored; the row must be a
                // ListRow for this cast to succeed.
                this.fragment.showMovieDetails((VodItem)item, (ImageCardView)itemViewHolder.view, (ListRow)row);
                return;
            }
        }
    }
}
