/*
 * Shows one promotion message. The copy passed in the "data" argument supplies the title, type and
 * date at once, and a "get" request to the messages URL fills in the body. onCreate either
 * restores a saved message or starts that request. onCreateView builds a scroll view around a
 * padded text view and calls showMessage, and the response handler sets the body and calls
 * showMessage again. showMessage returns early until the view exists, so whichever of the answer
 * and the view comes last shows the full text.
 */
package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.entities.PromotionMessageEntity;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.TvUtils;

/**
 * Одно сообщение: пришедшее из списка (аргумент "data") показывается сразу, текст
 * запрашивается у сервера целиком.
 */
public final class MessageFragment extends Fragment {
	/**
	 * Shared by onCreate, the response handler and showMessage; its body stays null until the
	 * answer arrives or a saved copy is restored.
	 */
	PromotionMessage message;
	/**
	 * Null until onCreateView runs, which is why showMessage checks it first.
	 */
	private TextView textView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved message already holds the fetched body, so it is not asked for again.
		if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
			message = savedInstanceState.getParcelable("data");
			return;
		}
		// The arguments must carry a "data" message; without one, message is null and the getId
		// call below throws.
		message = getArguments().getParcelable("data");

		Map<String, String> params = new HashMap<>();
		params.put("cmd", "get");
		params.put("id", String.valueOf(message.getId()));
		KartinaTvRequest<PromotionMessageEntity> request = new KartinaTvRequest<>(
			AppHelper.messagesUrl(),
			PromotionMessageEntity.class, params,

			new KartinaTvRequest.KartinaTvResponseHandler<PromotionMessageEntity>() {
				@Override
				public final void deliver(PromotionMessageEntity entity, KartinaTvRequest request) {
					// The body is applied only while the fragment is still attached and only when
					// the error helper returns false for the entity's error.
					if (isAdded() && !AppUtils.handleApiErrorSupportFragmentLayout(MessageFragment.this,
						entity.getError(), request, null)) {
						// Only the body is taken, the rest comes from the list.
						message.setBody(entity.getMessage().getBody());
						// If the view is not created yet this call does nothing, and onCreateView
						// shows the body later.
						showMessage();
					}
				}
			},
			new MessageErrorListener(this)
		);
		KartinaApp.getInstance().enqueueRequest(request, "messages_entity");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView result = new ScrollView(getActivity());
		textView = new TextView(getActivity());
		// 16 dp converted to pixels for this screen's density, used on all four sides.
		int padding = TvUtils.dpToPx(16, getActivity());
		textView.setPadding(padding, padding, padding, padding);
		result.addView(textView);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(message.getTitle());
		showMessage();
		return result;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The saved copy includes the fetched body, so onCreate restores it and returns before any
		// request is sent.
		outState.putParcelable("data", message);
		super.onSaveInstanceState(outState);
	}

	/**
	 * "#type" and the date (dtCreate in seconds, dd/MM/yy) as in the list, then the body.
	 */
	final void showMessage() {
		if (textView == null) {
			return;
		}
		// dtCreate is a string of seconds: "90" parses to 90 and becomes 90000 ms; a value that is
		// not a number makes parseLong throw.
		String date = new SimpleDateFormat("dd/MM/yy", KartinaApp.getLocale())
			.format(Long.parseLong(message.getDtCreate()) * 1000L);
		// The type follows '#' in orange, then four non-breaking spaces and the date;
		// Html.fromHtml turns the markup into styled text.
		String header = "<font color=\"#ff9600\">#" + message.getType() + "</font>&nbsp;&nbsp;&nbsp;&nbsp;" + date;
		textView.setText(TextUtils.concat(Html.fromHtml(header), "\n\n",
			message.getBody() == null ? "" : message.getBody()));
	}
}
