package tv.evrodor.common;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Interface to avoid duplicating parametrized image request creation methods.
 */
public interface ItemImageLoader<T extends Identifiable> {

    /**
     * Load the image of the given item into the image view.
     */
    void loadInto(ImageView imageView, T item);

    /**
     * Return the image request.
     */
    RequestManager createImageRequest();
}
