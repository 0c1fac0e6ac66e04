/*
 * Builds a vertical start screen whose first row may be an image gallery and whose other rows each
 * show one StartVod's title above a horizontal card list. getItemViewType returns 0 for the
 * gallery row and 1 for the genre rows, and onCreateViewHolder and onBindViewHolder switch on that
 * type. Both input lists are copied at construction, and clear() empties them, drops the gallery
 * and refreshes the list. The same click listener is handed to every nested gallery and card
 * adapter.
 */
package tv.evrodor.start.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.common.Identifiable;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.entities.start.StartVod;

public final class StartPagerAdapter<T extends Identifiable> extends RecyclerView.Adapter {

    private final ArrayList<StartVod> vods;
    private final ArrayList<T> galleryItems;
    private boolean hasGallery;
    /**
     * Gallery height in pixels, read once from the start_pager_height dimension.
     */
    private final int galleryHeight;

    private final ItemImageLoader<T> clickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resource = 0;
        // Type 0 inflates the gallery row and type 1 a genre row.
        switch (viewType) {
            case 0:
                resource = R.layout.start_gallery_list_item;
                break;
            case 1:
                resource = R.layout.start_genre_list_item;
                break;
        }
        return new StartPagerViewHolder(View.inflate(parent.getContext(), resource, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StartPagerViewHolder genreHolder = (StartPagerViewHolder) holder;

        if (genreHolder.getItemViewType() == 0) {
            if (!hasGallery) {
                genreHolder.itemView.setVisibility(View.GONE);
            } else {
                // Forces the pager to the fixed gallery height on each bind.
                ViewGroup.LayoutParams layoutParams = genreHolder.pagerView.getLayoutParams();
                layoutParams.height = galleryHeight;
                genreHolder.pagerView.setLayoutParams(layoutParams);

                // A fresh gallery adapter is made per bind, and the indicator is attached after
                // setAdapter, so the pager already has its pages.
                genreHolder.pagerView.setAdapter(new StartGalleryAdapter<>(clickListener, galleryItems));
                genreHolder.indicator.setViewPager(genreHolder.pagerView);
            }
        } else {
            // The gallery header occupies position 0 when present.
            StartVod startVod = vods.get(hasGallery ? position - 1 : position);
            genreHolder.titleView.setText(startVod.getTitle());

            genreHolder.listView.setHasFixedSize(true);
            // Each genre row gets its own horizontal layout manager and card adapter on every
            // bind.
            genreHolder.listView.setLayoutManager(new LinearLayoutManager(genreHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            genreHolder.listView.setAdapter(new VodCardAdapter<>(clickListener, startVod.getItems()));
            // Nested scrolling is turned off for the inner horizontal list inside the vertical
            // list.
            genreHolder.listView.setNestedScrollingEnabled(false);
        }
    }

    public StartPagerAdapter(ItemImageLoader<T> clickListener, List<StartVod> vods, List<T> galleryItems) {
        this.vods = new ArrayList<>(vods);
        this.clickListener = clickListener;
        this.galleryItems = new ArrayList<>(galleryItems);
        // Set at construction; clear() drops the gallery header with the items.
        hasGallery = !this.galleryItems.isEmpty();
        this.galleryHeight = KartinaApp.getAppResources().getDimensionPixelSize(R.dimen.start_pager_height);
    }

    @Override
    public final int getItemViewType(final int position) {
        // With a gallery and 3 vods there are 4 rows: position 0 is type 0, and positions 1 to 3
        // are type 1, mapping to vods 0 to 2.
        return hasGallery && position == 0
                ? 0
                : 1;
    }

    @Override
    public final int getItemCount() {
        // The gallery row adds one to the vod count only when present.
        return hasGallery ? vods.size() + 1 : vods.size();
    }

    public final void clear() {
        vods.clear();
        galleryItems.clear();
        hasGallery = false;
        // A full refresh is needed because counts and the view-type mapping both change.
        notifyDataSetChanged();
    }

    /**
     * Holds all four views for both row types; findViewById leaves null any id the inflated layout
     * lacks.
     */
    static final class StartPagerViewHolder extends RecyclerView.ViewHolder {
        CircleIndicator indicator;
        TextView titleView;
        RecyclerView listView;
        ViewPager pagerView;

        StartPagerViewHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            titleView = itemView.findViewById(R.id.title);
            listView = itemView.findViewById(R.id.list);
            pagerView = itemView.findViewById(R.id.pager);
        }
    }

}
