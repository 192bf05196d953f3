package com.android.billingclient.api;

/**
 * Stand-in for the store's details of a product; the stand-in client never hands one out.
 */
public final class SkuDetails {
}
