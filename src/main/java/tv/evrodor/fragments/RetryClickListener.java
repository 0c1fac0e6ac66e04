/*
 * Retry button handler: it hides the clicked button and asks the owner to load the promo again,
 * the IVI entry when categoriesMode is set and the start entry otherwise.
 */
package tv.evrodor.fragments;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private PromoParentFragment owner;
    private boolean categoriesMode;

    RetryClickListener(PromoParentFragment owner, boolean categoriesMode) {
        this.owner = owner;
        this.categoriesMode = categoriesMode;
    }


    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        owner.showPromo(categoriesMode);
    }
}
