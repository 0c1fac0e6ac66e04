/*
 * Replaces the fragment's message list and grid items with the response, and shows a toast when no
 * messages came back.
 */
package tv.evrodor.tv;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.MessagesEntity;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Messages entity callback.
 */
final class MessagesEntityCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private MessagesFragment fragment;

    MessagesEntityCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        MessagesEntity entity = (MessagesEntity) response;

        if (!AppUtils.handleApiErrorFragment(fragment, entity.getError(), request)) {
            // Cleared even when the response has no message list, so the toast below then shows.
            fragment.messages.clear();

            if (entity.getMessages() != null) {
                fragment.messages.addAll(entity.getMessages());

                // The adapter is changed only when a list came back. With a null list the grid
                // keeps its old items.
                fragment.adapter.clear();
                // Fills the adapter from the same list that onSaveInstanceState stores.
                fragment.adapter.addAll(0, fragment.messages);
                fragment.adapter.notifyArrayItemRangeChanged(0, fragment.messages.size());
            }

            if (fragment.messages.isEmpty()) {
                KartinaApp.showToast(fragment.getString(R.string.no_messages));
            }
        }
    }

}
