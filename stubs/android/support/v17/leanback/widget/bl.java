// Stand-in for leanback's HeaderItem under its obfuscated name bl (not served): a() getId, b() getName.
package android.support.v17.leanback.widget;

public class bl {
    private final long id;
    private final String name;

    public bl(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
