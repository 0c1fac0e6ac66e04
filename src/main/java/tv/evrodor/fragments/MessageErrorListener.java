package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Слушатель, который показывает ошибку запроса.
 */
final class MessageErrorListener implements Response.ErrorListener {
	private MessageFragment fragment;

	/**
	 * Создать слушатель ошибок с фрагментом контекстом
	 *
	 * @param f фрагмент
	 */
	MessageErrorListener(MessageFragment f) {
		// The fragment is held strongly, as long as the listener lives.
		fragment = f;
	}

	/**
	 * Обработать ошибку валли
	 *
	 * @param volleyError ошибка
	 */
	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		AppUtils.showVolleyErrorFragment(fragment, volleyError);
	}
}
