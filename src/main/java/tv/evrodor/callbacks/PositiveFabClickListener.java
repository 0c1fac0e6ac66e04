package tv.evrodor.callbacks;

import android.view.View;

/**
 * Listener that moves the account pager to its third page.
 */
final class PositiveFabClickListener implements View.OnClickListener {
    private AccountLoginHelper owner;

    PositiveFabClickListener(AccountLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Page 2 of the pager, as the entrance flag selects in the helper's constructor.
        owner.viewPager.setCurrentItem(2, true);
    }
}
