/*
 * Shows the user's messages in a one-column grid. The messages come either from the saved instance
 * state or from a request whose MessagesEntityCallback fills the shared messages list and adapter.
 * MessagesClickListener opens a clicked message. The list is written to the state under "data", so
 * a rebuilt fragment skips the request.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.MessagesEntity;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Messages list fragment.
 */
public final class MessagesFragment extends VerticalGridFragment {

    /**
     * Package-visible so that MessagesEntityCallback can replace its contents. This is the list
     * saved in onSaveInstanceState.
     */
    ArrayList<PromotionMessage> messages = new ArrayList<>();
    /**
     * Created anew in each onCreateView and filled by MessagesEntityCallback.
     */
    ArrayObjectAdapter adapter;

    /*
     * Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(1);
        setGridPresenter(gridPresenter);

        setOnItemViewSelectedListener(new MessagesSelectListener(this));
        setOnItemViewClickedListener(new MessagesClickListener(this));
        setTitle(getString(R.string.messages));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A new adapter is made for each view, which is why the restore branch refills it from
        // messages.
        adapter = new ArrayObjectAdapter(new PromotionMessageListPresenter());

        // Restore instance
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            // The saved list replaces the field, so later callbacks and saves use it.
            messages = savedInstanceState.getParcelableArrayList("data");
            adapter.addAll(0, messages);

            setAdapter(adapter);
        } else {
            // Populate data
            setAdapter(adapter);

            // Asks for the first page, with up to 100 messages.
            final Map<String, String> params = new HashMap<>();
            params.put("cmd", "list");
            params.put("page", "1");
            params.put("nums", "100");

            // Shown before the request is queued.
            getProgressBarManager().show();

            KartinaTvRequest<?> request = new KartinaTvRequest<>(AppHelper.messagesUrl(), MessagesEntity.class, params,
                    new MessagesEntityCallback(this), new MessagesErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "messages_list");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Runs before the super call. An empty list is stored too, so a rebuilt fragment then
        // shows no messages and makes no new request.
        outState.putParcelableArrayList("data", messages);
        super.onSaveInstanceState(outState);
    }

}
