/*
 * Binds a Channel to a leanback ImageCardView in a card row. When the channel has an icon, Glide
 * loads it into the card's main image with a cross-fade. The image size is fixed at 168 by 110 dp,
 * converted to pixels once in the constructor.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.Channel;

final class ChannelIconPresenter extends CardPresenter {
    private final Context context;
    private final int cardWidth;
    private final int cardHeight;
    ChannelIconPresenter(Context context) {
        this.context = context;
        this.cardWidth = TvUtils.dpToPx(168, context);
        this.cardHeight = TvUtils.dpToPx(110, context);
    }
    @Override
    protected final int getStyleResId() {
        return R.style.ImageCardViewDefault;
    }
    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Channel channel = (Channel) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setInfoVisibility(0);
        // A channel without an icon skips the image sizing and the load.
        if (channel.getIcon() != null) {
            cardView.setMainImageDimensions(this.cardWidth, this.cardHeight);
            Glide.with(context).load(channel.getIcon()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(cardView.getMainImageView());
        }
    }
}
