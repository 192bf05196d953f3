/*
 * View contract for a screen: refresh, show a message by resource id, show empty, and show or hide
 * loading.
 */
package jp.ixvibex.memostocker.navigation;

import core.common.ui.view.BaseView;

public interface MainNavigator extends BaseView {

    void refresh();

    void showMessage(int resId);

    void showEmpty();

    void showLoading();

    void hideLoading();
}
