package com.android.billingclient.api;

/**
 * Stand-in for the parameters of a purchase flow.
 */
public final class BillingFlowParams {
    public static final class Builder {
        /**
         * Ignores its argument, which the library keeps.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
