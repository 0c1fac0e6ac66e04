// Stand-in for leanback's DetailsOverviewRow (not served); its members are those of r, its obfuscated name.
package android.support.v17.leanback.widget;

public class DetailsOverviewRow extends r {
    public DetailsOverviewRow(Object item) {
        super(item);
    }
}
