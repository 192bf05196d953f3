package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the query of product details.
 */
public final class SkuDetailsParams {
    public static final class Builder {
        /**
         * Ignores its argument, which the library keeps.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
