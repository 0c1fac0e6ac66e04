/*
 * Base for screens that may show a promo before their content. initView wires the retry button
 * and, unless the "promo" argument is false, loads a promo entry through AppDataHelper; otherwise
 * it calls the subclass's loadData. The promo outcome comes back through onPairSelected or
 * onActivityResult. An empty pair or an accepted result ends the promo, stores promo=false in the
 * arguments and loads the data. A status of 0 or a cancelled result shows the retry button.
 */
package tv.evrodor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppHelper;

public abstract class PromoParentFragment extends SearchFragment implements OnPairSelectedListener {
    private View retryButton;

    protected final void initView(View view) {
        // The screen type decides both the retry button's mode and which promo entry is loaded:
        // IVI for categories, start otherwise.
        boolean categoriesPage = this instanceof IviCategoriesFragment;
        retryButton = view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new RetryClickListener(this, categoriesPage));
        if (isPromoEnabled()) {
            showPromo(this instanceof IviCategoriesFragment);
        } else {
            loadData();
        }
    }

    final protected int getLayoutId() {
        return R.layout.promo_movies_parent_layout;
    }

    final void showPromo(boolean categoriesPage) {
        if (categoriesPage) {
            AppDataHelper.loadIviEntry(getActivity(), this);
        } else {
            AppDataHelper.loadStartEntry(getActivity(), this);
        }
    }

    /**
     * The promo is on by default when the flag is missing, but off when the fragment has no
     * arguments at all.
     */
    private boolean isPromoEnabled() {
        return getArguments() != null && getArguments().getBoolean("promo", true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the promo is on, menu items are left unhandled.
        return !isPromoEnabled() && super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPairSelected(String pair, int entry) {
        // An empty pair means there is nothing to show, so the content loads straight away.
        if (TextUtils.isEmpty(pair)) {
            hidePromo();
        } else {
            AppHelper.openPromo(this, pair, entry);
        }
    }

    private void hidePromo() {
        retryButton.setVisibility(View.GONE);
        // Writing false into the arguments keeps a later initView from showing the promo again.
        // The arguments must exist here; the promo only starts when isPromoEnabled found them.
        getArguments().putBoolean("promo", false);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A status of 0 is checked before the result code, so it shows the retry button even for a
        // non-cancelled result.
        if (data != null && data.getIntExtra("status", -1) == 0) {
            retryButton.setVisibility(View.VISIBLE);
        } else if (resultCode != Activity.RESULT_CANCELED) {
            hidePromo();
        } else {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    public abstract void loadData();
}
