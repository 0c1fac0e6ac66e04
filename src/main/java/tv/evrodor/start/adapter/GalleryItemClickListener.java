/*
 * Opens the tapped gallery page's item by passing the item at the position fixed at creation to
 * the gallery adapter's loader, with no view.
 */
package tv.evrodor.start.adapter;

import android.view.View;

import tv.evrodor.common.Identifiable;

final class GalleryItemClickListener implements View.OnClickListener {

    private int position;
    private StartGalleryAdapter adapter;

    GalleryItemClickListener(StartGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.loadInto(null, (Identifiable) adapter.items.get(position));
    }
}
