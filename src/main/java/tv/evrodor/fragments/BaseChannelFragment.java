package tv.evrodor.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.TVItem;

/**
 * Базовый фрагмент для выбора канала: взаимодействие с пользователем, ввод пин-кода
 */
public abstract class BaseChannelFragment extends BaseFragment {
	protected long lastLoadTime;
    protected Handler handler;
	/**
	 * Выбранная передача
	 */
	protected TVItem selectedItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, so handler is null until then.
		handler = new Handler();
		setHasOptionsMenu(false);
	}

	/**
	 * Показать диалог с вводом пин-кода
	 *
	 * @param channel выбранный канал
	 */
	@Override
	public final void onChannelSelected(Channel channel) {
		// Every channel selection asks for the parent code, whatever the channel.
		AlertDialog.Builder alb = new AlertDialog.Builder(getActivity());

		View v = View.inflate(getActivity(), R.layout.change_settings_protected_dialog, null);
		alb.setView(v);
		alb.setTitle(getString(R.string.parent_code));

		EditText passwordTxt = v.findViewById(R.id.ch_password);
		// Checking the code and running the request happen in ChannelProtectClickListener, which
		// gets the entered field and the channel.
		alb.setPositiveButton(getString(R.string.ok), new ChannelProtectClickListener(this, passwordTxt, channel));
		alb.setNegativeButton(getString(android.R.string.cancel), new DialogDismissListener(this));
		alb.create().show();
	}

	/**
	 * Составить набор параметров запроса для канала
	 *
	 * @param channel выбранный канал
	 * @param pin код доступа
	 * @return набор данных, которые передадутся в запрос
	 */
	protected HashMap<String, String> createParams(Channel channel, String pin) {
		// Returns an empty map; subclasses add the channel and pin fields.
		return new HashMap<>();
	}
}
