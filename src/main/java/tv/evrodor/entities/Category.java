package tv.evrodor.entities;

/**
 * A titled section of the start.film screens.
 */
public class Category {
    private String title;
    /**
     * Both fields are set once at construction; there are no setters.
     */
    private int id;

    public Category(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
