/*
 * Runs a guided-step screen that offers three subscription actions and a help action. Billing data
 * comes from the AppDataHelper created in onCreate, which is given this fragment as its
 * OnRefreshListener. onRefresh matches each SKU's product id to one of the first three actions and
 * rewrites that action's title and description. The help action pushes HelpFragment over the
 * content view.
 */
package tv.evrodor.tv;

import android.os.Bundle;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.common.OnRefreshListener;

public class SubscriptionFragment extends AccountThemedFragment implements OnRefreshListener {

    /**
     * Set in onCreate. onRefresh reads the SKUs and transaction details from it.
     */
    private AppDataHelper billingProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingProcessor = new AppDataHelper(getActivity(), this);
    }

    @Override
    public android.support.v17.leanback.widget.GuidanceStylist.Guidance onCreateGuidance() {
        return new android.support.v17.leanback.widget.GuidanceStylist.Guidance(
                getString(R.string.choose_subscription),
                getString(R.string.subs_text),
                getString(R.string.subscription_label),
                null
        );
    }

    @Override
    public void onCreateActions(List<android.support.v17.leanback.widget.GuidedAction> actions) {
        // Each action's id equals its list position. onRefresh depends on this when it looks
        // actions up with actions.get(position) for positions 0 to 2.
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity()).id(0L)
                .title(R.string.subs_7_days).build());
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity()).id(1L)
                .title(R.string.subs_30_days).build());
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity()).id(2L)
                .title(R.string.subs_3_month).build());
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity()).id(3L)
                .title(R.string.help).build());
    }

    @Override
    public void onGuidedActionClicked(android.support.v17.leanback.widget.GuidedAction action) {
        // Only the help action (id 3) is handled in this switch. Clicks on ids 0 to 2 do nothing
        // here.
        switch ((int) action.getId()) {
            case 3:
                // The back-stack entry lets HelpCloseListener's popBackStack remove the help page
                // again.
                getActivity().getFragmentManager().beginTransaction()
                        .add(android.R.id.content, new HelpFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
        // An action id of -4 pops the back stack back to this fragment, inclusive (flag 1).
        if (action.getId() == -4) {
            popBackStackToGuidedStepFragment(SubscriptionFragment.class, 1);
        }
    }

    @Override
    public void onRefresh() {
        // A null SKU list leaves every action as onCreateActions built it.
        List<SkuDetails> billingSkus = billingProcessor.getBillingSkus();
        if (billingSkus != null) {
            int position;
            android.support.v17.leanback.widget.GuidedAction action;
            TransactionDetails transactionDetails;
            StringBuilder sb = new StringBuilder();
            List<android.support.v17.leanback.widget.GuidedAction> actions = getActions();
            // Matching is case-insensitive, so "SUB_30_DAYS" maps to position 1. Any unrecognised
            // product id falls back to position 0 and overwrites the first action.
            for (SkuDetails details : billingSkus) {
                if ("sub_7_days".equalsIgnoreCase(details.productId)) {
                    position = 0;
                } else if ("sub_30_days".equalsIgnoreCase(details.productId)) {
                    position = 1;
                } else if ("sub_3_months".equalsIgnoreCase(details.productId)) {
                    position = 2;
                } else {
                    position = 0;
                }
                action = actions.get(position);
                // One builder is reused, so it must be reset for each SKU.
                sb.setLength(0);
                sb.append(details.title);
                transactionDetails = billingProcessor.getTransactionDetails(details);
                // The status word is added only when billing reports transaction details for that
                // SKU. For example, the title becomes "<title> - <status>".
                if (transactionDetails != null) {
                    sb.append(" - ");
                    sb.append(transactionDetails.purchaseInfo.purchaseData.autoRenewing ? getString(R.string.purchased) : getString(R.string.renewing));
                }
                action.setTitle(sb.toString());
                action.setDescription(details.description);
                // Without this notification the guided-step list would keep showing the old title
                // and description.
                notifyActionChanged(position);
            }
        }
    }
}
