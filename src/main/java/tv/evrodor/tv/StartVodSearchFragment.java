/*
 * Leanback search screen that sends each submitted query as a KartinaJsonRequest for a StartVod
 * array. StartVodCallback turns the answer into one row of rowsAdapter, and StartVodErrorListener
 * handles failure. Without RECORD_AUDIO, StartSpeechStarter runs an external recognizer with
 * request code 16, and its text comes back through onActivityResult. Clicking a card opens
 * DetailsTvActivity for that item.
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
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;

import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

public class StartVodSearchFragment
extends SearchFragment
implements SearchFragment.SearchResultProvider {
    static final String tag = StartVodSearchFragment.class.getSimpleName();
    /**
     * The one results adapter given to the framework; it is created in onCreate and afterwards
     * only cleared and refilled by StartVodCallback.
     */
    ArrayObjectAdapter rowsAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        this.setSearchResultProvider(this);
        this.setOnItemViewClickedListener(new StartVodSearchItemClickListener());
        // With RECORD_AUDIO granted, no callback is set and speech stays with the search
        // fragment's own recognizer; without it, recognition goes through StartSpeechStarter.
        boolean hasRecordAudioPermission = this.getActivity().getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, this.getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasRecordAudioPermission) {
            this.setSpeechRecognitionCallback(new StartSpeechStarter(this));
        }
    }

    /**
     * Only request code 16 with RESULT_OK feeds speech into the search; RESULT_CLIENT_ERROR is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            default: {
                return;
            }
            // Request code 16 matches the code StartSpeechStarter starts the recognizer with.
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
        ((SearchActivity)this.getActivity()).showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // The query is the only parameter sent.
        params.put("query", query);
        KartinaJsonRequest request = new KartinaJsonRequest<>(1, AppHelper.startSearchUrl(), StartVod[].class, params, new StartVodCallback(this), new StartVodErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
        return true;
    }

    final class StartVodSearchItemClickListener
    implements BaseOnItemViewClickedListener {
        private StartVodSearchFragment fragment = StartVodSearchFragment.this;

        private StartVodSearchItemClickListener() {
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
            // No related list is attached here; only the clicked item and the type reach the
            // details screen.
            if (item instanceof StartVodItem) {
                ImageCardView cardView = (ImageCardView)itemViewHolder.view;
                Intent intent = new Intent(this.fragment.getActivity(), DetailsTvActivity.class);
                // type is taken from the intent that started the host activity.
                intent.putExtra("type", this.fragment.getActivity().getIntent().getStringExtra("type"));
                intent.putExtra("movieItem", (StartVodItem)item);
                // poster names the shared element, so the card's main image animates into the
                // details screen.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this.fragment.getActivity(), cardView.getMainImageView(), "poster").toBundle();
                this.fragment.getActivity().startActivity(intent, bundle);
            }
        }
    }
}
