/*
 * Dialog button handler that sends a protect code for a locked channel. On click it dismisses the
 * dialog and reads the typed code. If the code is not empty, it stores it under "protectedPass"
 * through AppHelper. It then queues a channel stream URL request carrying protect_code and cid.
 * The reply goes to ProtectedUrlCallback and any error to ProtectedErrorListener, both built
 * around this listener.
 */
package tv.evrodor.fragments;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ChannelProtectClickListener implements DialogInterface.OnClickListener {
    private EditText codeInput;
    final BaseChannelFragment owner;
    final Channel channel;

    ChannelProtectClickListener(BaseChannelFragment owner, EditText codeInput,
            Channel channel) {
        this.owner = owner;
        this.codeInput = codeInput;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when nothing is sent.
        dialog.dismiss();
        final String pass = codeInput.getText().toString();
        // An empty code sends no request and saves nothing.
        if (!TextUtils.isEmpty(pass)) {
            // The code is stored before the server has answered, so it is kept even if the server
            // rejects it.
            AppHelper.putString("protectedPass", pass);
            final HashMap<String, String> additions = new HashMap<String, String>();
            additions.put("protect_code", pass);
            additions.put("cid", String.valueOf(channel.getId()));
            KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<ChannelUrl>(
                    AppHelper.channelStreamUrl(), ChannelUrl.class, additions,
                    new ProtectedUrlCallback(this), new ProtectedErrorListener(this));
            // The request is queued under the tag "get_channel_url".
            KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
        }
    }
}
