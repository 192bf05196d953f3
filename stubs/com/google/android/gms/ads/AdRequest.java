package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads request.
 */
public final class AdRequest {
    public static final class Builder {
        /**
         * Ignores the id, which the library records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
