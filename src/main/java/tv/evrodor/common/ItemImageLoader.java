package tv.evrodor.common;

import android.widget.ImageView;

import com.a.a.k;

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
    k createImageRequest();
}
