/*
 * Presenter contract with one call that starts a purchase for a product key.
 */
package jp.ixvibex.memostocker.presenter;

import common.lib.arch.mvp.Presenter;

public interface PurchasePresenter extends Presenter {
    void onPurchase(String product);
}
