// Stand-in for leanback's OnItemViewSelectedListener under its obfuscated name o (not served).
package android.support.v17.leanback.widget;

public interface o {
    void onItemSelected(co.a_2 itemViewHolder, Object item, cy.b_2 rowViewHolder, Object row);
}
