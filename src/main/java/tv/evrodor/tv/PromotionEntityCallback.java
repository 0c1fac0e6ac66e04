/*
 * Merges the fetched promotion message into the fragment's promotion. It then shows that message
 * as the only item of the details grid, with its title as the screen title.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.entities.PromotionMessageEntity;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Promotion message response handler.
 */
final class PromotionEntityCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private PromotionDetailFragment fragment;

    PromotionEntityCallback(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        PromotionMessageEntity entity = (PromotionMessageEntity) response;

        if (!AppUtils.handleApiErrorFragment(fragment, entity.getError(), request)) {
            // When there is no promotion from the arguments, the whole fetched message is used.
            if (fragment.promotion == null) {
                fragment.promotion = entity.getMessage();
            } else {
                // Otherwise only the body is taken, so the rest of the message passed in from the
                // list stays as it was.
                fragment.promotion.setBody(entity.getMessage().getBody());
            }

            fragment.setTitle(fragment.promotion.getTitle());

            // A new adapter is made on each delivery and holds only this one message.
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(new PromotionMessagePresenter());

            ArrayList<PromotionMessage> items = new ArrayList<>();
            items.add(fragment.promotion);

            adapter.addAll(0, items);
            fragment.setAdapter(adapter);
        }
    }

}
