/*
 * Handles the server's reply to a setting save. On a handled API error it rebinds the stream
 * settings. On success it first clears all records when the tag is "timeshift", then reloads the
 * settings with refresh set to true.
 */
package tv.evrodor.callbacks;

import android.app.Fragment;
import android.support.v14.preference.PreferenceFragment;

import tv.evrodor.entities.MessageWrapper;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.config.AppUtils;

final class SettingSaveResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {
    private PreferenceFragment fragment;
    private String tag;

    SettingSaveResponseListener(PreferenceFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override public void deliver(Object responseObject, KartinaTvRequest request) {
        MessageWrapper response = (MessageWrapper) responseObject;
        if (AppUtils.handleApiErrorFragment(fragment, response.getError(), request)) {
            AppDataHelper.bindStreamSettings(fragment, true);
        } else {
            // The tag must not be null; "timeshift" matches the key TimeshiftPrefListener saves
            // under.
            if (tag.equals("timeshift")) {
                AppDataHelper.clearAllRecords();
            }
            AppDataHelper.loadSettings((Fragment) fragment, true);
        }
    }
}
