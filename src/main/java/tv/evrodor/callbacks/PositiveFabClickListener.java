package tv.evrodor.callbacks;

import android.view.View;

/**
 * Listener that moves the account pager to its form page.
 */
final class PositiveFabClickListener implements View.OnClickListener {
    private AccountLoginHelper owner;

    PositiveFabClickListener(AccountLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Page 1 of the pager, the existing-account form.
        owner.viewPager.setCurrentItem(1, true);
    }
}
