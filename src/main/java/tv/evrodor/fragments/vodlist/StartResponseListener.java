/*
 * First step of the start screen. When the gallery items arrive, it queues a request for the start
 * sections under the "vod_list" tag, handled by ItemsResponseListener with the gallery items and
 * by ItemsErrorListener.
 */
package tv.evrodor.fragments.vodlist;

import tv.evrodor.config.AppHelper;
import android.view.View;

import java.util.HashMap;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaJsonRequest.KartinaJsonResponseHandler;

final class StartResponseListener extends KartinaJsonResponseHandler<StartVodItem[]> {
    private StartVodListFragment fragment;

    StartResponseListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(StartVodItem[] response, KartinaJsonRequest request) {
        // The chained request is sent only while the fragment is attached; no AppUtils error check
        // runs on this response, unlike the other listeners.
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            KartinaJsonRequest<StartVod[]> startVodRequest = new KartinaJsonRequest<>(AppHelper.startSectionsUrl(),
                    StartVod[].class, new HashMap<String, String>(), new ItemsResponseListener(fragment, response), new ItemsErrorListener(fragment));
            KartinaApp.getInstance().enqueueRequest(startVodRequest, "vod_list");
        }
    }
}
