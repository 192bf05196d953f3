package com.android.billingclient.api;

/**
 * Stand-in for the Play billing connection callback.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
