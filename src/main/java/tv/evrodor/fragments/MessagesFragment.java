/*
 * Lists promotion messages in a vertical RecyclerView with pull-to-refresh. The messages list is
 * made once per view, or restored from "data", and passed to the adapter, so each load clears and
 * refills that same list before notifying the adapter. loadMessages queues one request for page 1
 * with up to 100 messages. The response handler first lets AppUtils handle an API error, and only
 * when it reports none does it replace the list, showing a snackbar when the result is empty.
 */
package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.MessageAdapter;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MessagesEntity;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Список сообщений
 */
public final class MessagesFragment extends Fragment {
	SwipeRefreshLayout refreshLayout;
	ArrayList<PromotionMessage> messages;
	MessageAdapter adapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.messages_list_fragment, container, false);
		refreshLayout = result.findViewById(R.id.swipe_refresh_layout);

		// A restored list is shown as it is, with no request, until the user pulls to refresh.
		if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
			messages = savedInstanceState.getParcelableArrayList("data");
		} else {
			messages = new ArrayList<>();
			// The response arrives later on the main thread, after this method has set the
			// adapter, which the response handler needs.
			loadMessages();
		}

		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setTitle(getString(R.string.messages));

		adapter = new MessageAdapter(this, messages);
		RecyclerView messagesList = result.findViewById(R.id.messages_list);
		LinearLayoutManager messagesListManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		messagesList.setLayoutManager(messagesListManager);
		messagesList.setAdapter(adapter);

		// Pull-to-refresh reruns the same full load, which replaces the list rather than adding to
		// it.
		refreshLayout.setOnRefreshListener(this::loadMessages);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);
		return result;
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		bundle.putParcelableArrayList("data", messages);
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Загрузить список сообщений
	 */
	final void loadMessages() {
		Map<String, String> params = new HashMap<>();
		params.put("cmd", "list");
		params.put("page", "1");
		params.put("nums", "100");

		// The refresh indicator is turned on before the request starts, and refreshLayout is
		// passed to both AppUtils handlers.
		refreshLayout.setRefreshing(true);
		KartinaTvRequest rqMessages = new KartinaTvRequest<>(
			AppHelper.messagesUrl(),
			MessagesEntity.class, params,

			new KartinaTvRequest.KartinaTvResponseHandler() {
				@Override
				public final void deliver(Object o, KartinaTvRequest request) {
					MessagesEntity message = ((MessagesEntity) o);
					if (!AppUtils.handleApiErrorSupportFragmentLayout(MessagesFragment.this,
						message.getError(), request, refreshLayout)) {

						// Clearing comes first, so a reply with null messages leaves an empty list
						// and leads to the "no messages" snackbar.
						messages.clear();
						if (message.getMessages() != null) {
							messages.addAll(message.getMessages());
						}
						adapter.notifyDataSetChanged();
						if (messages.isEmpty()) {
							KartinaApp.showSnackbar(getActivity(), getString(R.string.no_messages));
						}
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(VolleyError error) {
					AppUtils.showVolleyErrorSupportFragmentLayout(MessagesFragment.this, error, refreshLayout);
				}
			}
		);

		// The request is queued under the tag "messages_list".
		KartinaApp.getInstance().enqueueRequest(rqMessages, "messages_list");
	}

}
