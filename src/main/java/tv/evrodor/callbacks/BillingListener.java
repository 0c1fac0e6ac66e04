package tv.evrodor.callbacks;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppLogger;

/**
 * Reacts to billing processor events on behalf of controller.
 */
final class BillingListener implements com.anjlab.android.iab.v3.c.b_2 {
    private AppDataHelper controller;

    BillingListener(AppDataHelper controller) {
        this.controller = controller;
    }

    @Override public void a(int errorCode) {
        // Error code 1 shows no toast. Every other code shows the billing error toast.
        if (errorCode != 1) {
            KartinaApp.showToast(controller.activity.getString(R.string.billing_error));
        }
    }

    @Override
    public void b() {
        controller.billingProcessor.e();
        // The callback is optional. Without one, loading purchases only calls e() on the
        // processor.
        if (controller.callback != null) {
            controller.callback.onPurchasesLoaded();
        }
    }

    @Override
    public void a() {
        // Logs each owned product and subscription ID.
        for (String product : controller.billingProcessor.c()) {
            AppLogger.log("BillingController", "Owned Managed Product: " + product);
        }
        for (String subscription : controller.billingProcessor.d()) {
            AppLogger.log("BillingController", "Owned Subscription: " + subscription);
        }
    }
}
