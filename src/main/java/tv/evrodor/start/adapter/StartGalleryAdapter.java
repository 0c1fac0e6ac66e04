/*
 * Serves the pages of a ViewPager gallery, one page per item, each showing the item's thumbnail as
 * a full-page image. instantiateItem inflates a page, starts a Glide load with shared options,
 * attaches it to the container and returns the view itself as the page key. destroyItem detaches
 * that view and strips its drawables and children. GalleryItemClickListener reads the
 * package-private items and clickListener fields to act on a tapped page.
 */
package tv.evrodor.start.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.common.Identifiable;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.start.StartVodItem;

public final class StartGalleryAdapter<T extends Identifiable> extends PagerAdapter {

    /**
     * Held by reference, not copied, and read by GalleryItemClickListener by position.
     */
    final List<T> items;
    final ItemImageLoader<T> clickListener;

    private final LayoutInflater inflater;
    private final com.bumptech.glide.request.RequestOptions requestOptions;

    StartGalleryAdapter(ItemImageLoader<T> clickListener, ArrayList<T> items) {
        this.clickListener = clickListener;
        this.items = items;
        // The inflater comes from the application instance, not from the container's context.
        this.inflater = (LayoutInflater) KartinaApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shared by every page: full disk caching and a placeholder while the image loads.
        requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder);
    }

    @Override
    public final int getCount() {
        // A null list yields zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.start_gallery_item, container, false);
        ImageView background = view.findViewById(R.id.background);
        // Items are cast to StartVodItem; a null entry skips the image load and leaves the page
        // without one.
        StartVodItem video = (StartVodItem) items.get(position);
        if (video != null) {
            Glide.with(background.getContext())
                    .applyDefaultRequestOptions(requestOptions)
                    .load(KartinaApp.getMwStartFm() + video.getThumbnail().getImage15x())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(background);
        }

        container.addView(view);
        // The listener captures this page's position when the page is built.
        view.setOnClickListener(new GalleryItemClickListener(this, position));
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removal and cleanup failures are logged, not thrown, so paging carries on.
        try {
            container.removeView((View) object);
            clearViewResources((View) object);
        } catch (Exception e) {
            Log.w("GalleryAdapter", "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    // Detaches background drawables and removes children recursively so the page's views can be released.
    private void clearViewResources(View view) {
        if (view.getBackground() != null) view.getBackground().setCallback(null);
        if (view instanceof ViewGroup) {
            // Children are cleared first and removed only after the loop, so indexes stay stable
            // while iterating.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                clearViewResources(((ViewGroup) view).getChildAt(i));
            ((ViewGroup) view).removeAllViews();
        }
    }

}
