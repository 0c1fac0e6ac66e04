/*
 * Leanback search screen that sends each submitted query as an IviRequest and shows the answer in
 * rowsAdapter, which IviSearchCallback fills and IviSearchErrorListener covers on failure. The
 * fragment is its own result provider. When the app lacks RECORD_AUDIO, IviSpeechStarter launches
 * a recognizer activity with request code 16, and onActivityResult feeds the recognized text back
 * into the query. Clicking a movie card opens DetailsTvActivity with the card's row as the related
 * items.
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
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

public class IviSearchFragment
extends SearchFragment
implements SearchFragment.SearchResultProvider {
    static final String tag = IviSearchFragment.class.getSimpleName();
    /**
     * Created once in onCreate and afterwards only cleared and refilled by IviSearchCallback,
     * never replaced, so the adapter returned by getResultsAdapter stays the one being updated.
     */
    ArrayObjectAdapter rowsAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        this.setSearchResultProvider(this);
        this.setOnItemViewClickedListener(new IviSearchItemClickListener());
        // Without RECORD_AUDIO, speech input is routed through an external recognizer activity by
        // IviSpeechStarter; with the permission granted, no callback is set.
        boolean hasRecordAudioPermission = this.getActivity().getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, this.getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasRecordAudioPermission) {
            this.setSpeechRecognitionCallback(new IviSpeechStarter(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            default: {
                return;
            }
            // 16 is the code IviSpeechStarter passes to startActivityForResult; results carrying
            // any other code are not handled here.
            case 16: 
        }
        // RESULT_OK passes the recognized speech to the search; RESULT_CLIENT_ERROR is only logged;
        // anything else is ignored.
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
        // Only the query varies between searches; from and to are fixed at 0 and 50.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", "0");
        params.put("to", "50");
        params.put("query", query);
        ((SearchActivity)this.getActivity()).showLoading();
        IviRequest request = new IviRequest<>(AppHelper.iviSearchUrl(), IviVideosItem.class, params, new IviSearchCallback(this), new IviSearchErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
        return true;
    }

    final class IviSearchItemClickListener
    implements BaseOnItemViewClickedListener {
        private IviSearchFragment fragment = IviSearchFragment.this;

        private IviSearchItemClickListener() {
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object rowObject) {
            Row row = (Row)rowObject;
            if (item instanceof IviVodItem) {
                // Every card of the clicked row, including the clicked one, is copied into a plain
                // ArrayList so the whole row can travel as the related extra.
                ArrayList related = new ArrayList(((ArrayObjectAdapter)((ListRow)row).getAdapter()).unmodifiableList());
                ImageCardView cardView = (ImageCardView)itemViewHolder.view;
                Intent intent = new Intent(this.fragment.getActivity(), DetailsTvActivity.class);
                // The type extra is forwarded unchanged from the intent that opened the host
                // activity, and is null if that intent has none.
                intent.putExtra("type", this.fragment.getActivity().getIntent().getStringExtra("type"));
                intent.putExtra("movieItem", (IviVodItem)item);
                intent.putExtra("related", related);
                // The poster transition animates from this card's main image, which is shared
                // under the name poster.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this.fragment.getActivity(), cardView.getMainImageView(), "poster").toBundle();
                this.fragment.getActivity().startActivity(intent, bundle);
            }
        }
    }
}
