/*
 * Takes the stream URL reply for the fragment's movie and starts VOD playback with the film name
 * as its title.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class VodUrlCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private InfoTVFragment fragment;

    VodUrlCallback(InfoTVFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void deliver(Object serverResponse, KartinaTvRequest request) {
        ChannelUrl response = (ChannelUrl) serverResponse;
        // The name is read when the reply arrives, so movieInfo and its film must still be set
        // then.
        AppHelper.playVod(fragment.getActivity(), response, request, fragment.movieInfo.getFilm().getName());
    }
}
