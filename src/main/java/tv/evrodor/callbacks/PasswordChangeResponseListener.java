/*
 * Shows a toast after a password-change request once AppUtils.handleApiErrorFragment has consumed
 * no error; the reply's message decides between the changed and not-changed strings.
 */
package tv.evrodor.callbacks;

import android.app.Fragment;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MessageWrapper;
import tv.evrodor.request.KartinaTvRequest;

final class PasswordChangeResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {
    private Fragment fragment;

    PasswordChangeResponseListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override public void deliver(Object responseObject, KartinaTvRequest request) {
        MessageWrapper response = (MessageWrapper) responseObject;
        if (!AppUtils.handleApiErrorFragment(fragment, response.getError(), request)) {
            // messageText takes the server text only for message code 3. Otherwise it is null.
            String messageText = response != null && response.getMessage() != null && response.getMessage().getCode() == 3
                    ? response.getMessage().getText() : null;
            // Success needs a non-null text, so code 3 with a null text still shows the
            // not-changed toast.
            KartinaApp.showToast(KartinaApp.getInstance().getString(messageText != null
                    ? R.string.password_is_changed : R.string.password_is_not_changed));
        }
    }
}
