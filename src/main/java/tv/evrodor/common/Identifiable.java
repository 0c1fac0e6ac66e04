package tv.evrodor.common;

/**
 * Item that has an integer id.
 */
public interface Identifiable {
    /**
     * Item identifier used by ItemImageLoader implementations.
     */
    int getId();
}
