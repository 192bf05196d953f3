package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play billing client: there is no store here, so it sells nothing and reports
 * no purchases. Only a test's own call to reportPurchase makes it report one.
 */
public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Checks nothing, unlike the library, whose build throws without a listener or
         * enablePendingPurchases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once on the calling thread with BILLING_UNAVAILABLE, whereas the library
        // binds to Play and calls back later.
        stateListener.onBillingSetupFinished(unavailable());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(unavailable(), Collections.<SkuDetails>emptyList());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return unavailable();
    }

    /**
     * For tests: reports a completed purchase of sku to the listener, as the store would.
     */
    public void reportPurchase(String sku, String purchaseToken) {
        List<Purchase> purchases = Collections.singletonList(new Purchase(sku, purchaseToken));
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    private static BillingResult unavailable() {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no store on this device");
    }
}
