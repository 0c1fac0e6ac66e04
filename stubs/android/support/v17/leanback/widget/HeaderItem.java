// Stand-in for leanback's HeaderItem (not served); its members are those of bl, its obfuscated name.
package android.support.v17.leanback.widget;

public class HeaderItem extends bl {
    public HeaderItem(long id, String name) {
        super(id, name);
    }
}
