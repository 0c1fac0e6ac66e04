// Stand-in for leanback's OnItemViewClickedListener under its obfuscated name n (not served).
package android.support.v17.leanback.widget;

public interface n {
    void onItemClicked(co.a_2 itemViewHolder, Object item, cy.b_2 rowViewHolder, Object row);
}
