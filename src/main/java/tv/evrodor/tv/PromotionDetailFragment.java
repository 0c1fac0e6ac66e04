/*
 * Shows one promotion message in a one-column grid. It takes the message from the "data" argument
 * that MessagesClickListener sets, then requests that message by its id. PromotionEntityCallback
 * fills in the body and sets the title and the single grid item.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import java.util.HashMap;
import java.util.Map;

import tv.evrodor.KartinaApp;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.entities.PromotionMessageEntity;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Promotions details fragment.
 */
public final class PromotionDetailFragment extends VerticalGridFragment {

    /**
     * Read and updated by PromotionEntityCallback, which fills in its body, or sets it when it is
     * still null.
     */
    PromotionMessage promotion;

    /*
     * Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(1);
        setGridPresenter(gridPresenter);

        setOnItemViewSelectedListener(new PromotionSelectListener(this));
        setOnItemViewClickedListener(new PromotionClickListener(this));

        // Message passed in the arguments
        if (getArguments() != null && getArguments().containsKey("data")) {
            // Supplies the id for the request below.
            promotion = getArguments().getParcelable("data");
        }

        // Populate data
        final Map<String, String> params = new HashMap<>();
        // The "get" command with an id fetches a single message, whereas MessagesFragment uses the
        // "list" command.
        params.put("cmd", "get");
        params.put("id", String.valueOf(promotion.getId()));

        getProgressBarManager().show();

        KartinaTvRequest<?> request = new KartinaTvRequest<>(AppHelper.messagesUrl(), PromotionMessageEntity.class, params,
                new PromotionEntityCallback(this), new PromotionErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "messages_entity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same "data" key as the argument.
        outState.putParcelable("data", promotion);
        super.onSaveInstanceState(outState);
    }

}
