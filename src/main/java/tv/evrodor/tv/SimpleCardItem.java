package tv.evrodor.tv;

/**
 * Home-menu tile: the id that tells the tiles apart (an R.id value), its title and its image (0 for
 * none), both as resource ids.
 */
final class SimpleCardItem {
    private final int id;
    private final int titleResId;
    private final int imageResId;

    /**
     * Values are stored as given; nothing checks that they are valid resource ids.
     */
    SimpleCardItem(int id, int titleResId, int imageResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.imageResId = imageResId;
    }

    int getId() {
        return id;
    }

    int getTitleResId() {
        return titleResId;
    }

    int getImageResId() {
        return imageResId;
    }
}
