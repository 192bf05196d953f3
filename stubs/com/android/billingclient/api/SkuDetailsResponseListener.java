package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play billing product details callback.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
