package tv.evrodor.callbacks;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppLogger;

/**
 * Reacts to billing processor events on behalf of controller.
 */
final class BillingListener implements com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {
    private AppDataHelper controller;

    BillingListener(AppDataHelper controller) {
        this.controller = controller;
    }

    @Override public void onBillingError(int errorCode, Throwable error) {
        // Error code 1 shows no toast. Every other code shows the billing error toast.
        if (errorCode != 1) {
            KartinaApp.showToast(controller.activity.getString(R.string.billing_error));
        }
    }

    @Override
    public void onBillingInitialized() {
        controller.billingProcessor.loadOwnedPurchasesFromGoogle();
        // The callback is optional. Without one, loading purchases only asks the processor to load
        // them.
        if (controller.callback != null) {
            controller.callback.onRefresh();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Logs each owned product and subscription ID.
        for (String product : controller.billingProcessor.listOwnedProducts()) {
            AppLogger.log("BillingController", "Owned Managed Product: " + product);
        }
        for (String subscription : controller.billingProcessor.listOwnedSubscriptions()) {
            AppLogger.log("BillingController", "Owned Subscription: " + subscription);
        }
    }

    // Nothing is bought from this app's screens, so a purchase needs no handling here.
    @Override
    public void onProductPurchased(String productId, com.anjlab.android.iab.v3.TransactionDetails details) {
    }
}
