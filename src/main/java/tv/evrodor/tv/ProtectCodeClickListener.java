/*
 * Dialog button handler for a protected channel's code. It stores the typed code, closes the
 * dialog and, when the code is not empty, requests the channel's stream URL with it. channel and
 * fragment are package-visible so the callbacks built with this listener can reach them.
 */
package tv.evrodor.tv;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ProtectCodeClickListener implements DialogInterface.OnClickListener {

    private EditText codeInput;
    final Channel channel;
    final BaseChannelFragment fragment;

    ProtectCodeClickListener(BaseChannelFragment channelFragment, EditText editText, Channel channel) {
        fragment = channelFragment;
        codeInput = editText;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // The code is saved under protectedPass before the emptiness check, so an empty entry also
        // overwrites the stored value.
        AppHelper.putString("protectedPass", codeInput.getText().toString());

        dialogInterface.dismiss();

        if (!TextUtils.isEmpty(codeInput.getText().toString())) {

            Map<String, String> params = new HashMap<>();
            params.put("cid", String.valueOf(channel.getId()));
            params.put("protect_code", codeInput.getText().toString());

            // The fragment is refreshed before the request is queued; the response goes to
            // ProtectedChannelUrlCallback and failures go to FragmentErrorListener.
            fragment.refreshContent();

            KartinaTvRequest<ChannelUrl> channelUrlRequest =
                    new KartinaTvRequest<>(AppHelper.channelStreamUrl(), ChannelUrl.class, params,
                            new ProtectedChannelUrlCallback(this), new FragmentErrorListener(this));

            KartinaApp.getInstance().enqueueRequest(channelUrlRequest, "get_channel_url");
        }
    }
}
