// Stand-in for leanback's SearchFragment (not served), on the framework's Fragment: a query field whose
// submitted text goes to the result provider, a speech button when a speech callback is set, then the results
// rows laid out as the stand-in's browse rows are.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
    /**
     * Lacks onQueryTextChange, which leanback's SearchResultProvider also declares, so typing
     * alone runs no query here.
     */
    public interface SearchResultProvider {
        ObjectAdapter getResultsAdapter();

        boolean onQueryTextSubmit(String query);
    }

    private final RowsContainer rows = new RowsContainer();
    private SearchResultProvider provider;
    private SpeechRecognitionCallback speech;
    private EditText query;

    public final void setSearchResultProvider(SearchResultProvider provider) {
        this.provider = provider;
        rows.setAdapter(provider.getResultsAdapter());
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        rows.clicked = listener;
    }

    public final void setSpeechRecognitionCallback(SpeechRecognitionCallback callback) {
        speech = callback;
    }

    public final Intent getRecognizerIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        return intent;
    }

    public final void setSearchQuery(Intent intent, boolean submit) {
        ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches == null || matches.isEmpty()) return;
        if (query != null) query.setText(matches.get(0));
        if (submit && provider != null) provider.onQueryTextSubmit(matches.get(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getActivity());
        query = new EditText(getActivity());
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> provider != null && provider.onQueryTextSubmit(v.getText().toString()));
        bar.addView(query, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The speech button appears only when a callback is set; leanback's SearchFragment
        // otherwise runs its own speech recognizer.
        if (speech != null) {
            ImageButton mic = new ImageButton(getActivity());
            mic.setImageResource(android.R.drawable.ic_btn_speak_now);
            mic.setOnClickListener(v -> speech.recognizeSpeech());
            bar.addView(mic);
        }
        root.addView(bar);
        root.addView(rows.createView(getActivity()));
        return root;
    }

    @Override
    public void onDestroyView() {
        rows.destroyView();
        super.onDestroyView();
    }
}
