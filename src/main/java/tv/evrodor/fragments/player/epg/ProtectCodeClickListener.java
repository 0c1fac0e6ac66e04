/*
 * OK button of the parent-code dialog. It closes the dialog and, when a code was typed, stores it
 * in the "protectedPass" preference. It then requests the channel's stream URL with the code and
 * channel id. ChannelUrlResponseListener and ChannelUrlErrorListener read channel and
 * playerFragment from this listener. An empty field only closes the dialog.
 */
package tv.evrodor.fragments.player.epg;

import android.content.DialogInterface;
import tv.evrodor.config.AppHelper;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ProtectCodeClickListener implements DialogInterface.OnClickListener {
    final Channel channel;
    private EditText passwordField;
    final PlayerEpgTvFragment playerFragment;

    ProtectCodeClickListener(PlayerEpgTvFragment playerFragment, EditText passwordField, Channel channel) {
        this.playerFragment = playerFragment;
        this.passwordField = passwordField;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String password = passwordField.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            // The code is saved before the server answers.
            AppHelper.putString("protectedPass", password);
            HashMap params = new HashMap<>();
            params.put("protect_code", password);
            params.put("cid", String.valueOf(channel.getId()));
            KartinaTvRequest<ChannelUrl> request = new KartinaTvRequest<>(AppHelper.channelStreamUrl(), ChannelUrl.class, params,
                    new ChannelUrlResponseListener(this), new ChannelUrlErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
        }
    }

}
