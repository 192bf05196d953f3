/*
 * Starts a purchase for a product key. It reads the stored account's access token, then confirms
 * the owning fragment still exists and has an activity. Only then does it ask the repository to
 * fetch, driving the view's loading and message dialogs from the callback. The view is reached
 * through the value field of ValueHolder, and the fragment only through a weak reference.
 */
package jp.ixvibex.memostocker.android.page.subscription;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.analytics.EventCategory;
import app.analytics.EventName;
import app.auth.AccountRepository;
import app.analytics.Tracker;
import app.util.ValueHolder;
import jp.ixvibex.memostocker.storage.MemoRecord;
import jp.ixvibex.memostocker.storage.MemoRepository;
import jp.ixvibex.memostocker.navigation.MainNavigator;
import jp.ixvibex.memostocker.presenter.PurchasePresenter;

/**
 * Presenter for the subscription list. It checks for an access token before fetching, then
 * reports the fetch result to the view.
 */
class SubscriptionPresenter extends ValueHolder<MainNavigator> implements PurchasePresenter {
    private final AccountRepository accountStore;
    /**
     * Held weakly so the presenter does not keep a destroyed fragment in memory. A cleared
     * reference makes onPurchase stop before any loading dialog is shown.
     */
    private WeakReference<Fragment> fragmentRef;
    private MemoRepository productRepository;
    private final Tracker tracker;

    SubscriptionPresenter(MainNavigator view, AccountRepository accountStore, Fragment fragment, MemoRepository productRepository, Tracker tracker) {
        super(view);
        this.accountStore = accountStore;
        fragmentRef = new WeakReference<>(fragment);
        this.productRepository = productRepository;
        this.tracker = tracker;
    }

    @Override
    public void onPurchase(String product) {
        String token = accountStore.loadAccount().getAccessToken();
        // A null or empty token fetches nothing. The view is asked to refresh instead, which in
        // SubscriptionView offers the sync settings.
        if ((token == null) || (token.length() == 0)) {
            value.refresh();
            return;
        }
        // Both checks return silently before showLoading, so a detached fragment never opens a
        // progress dialog.
        Fragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;
        // Both callbacks call hideLoading first, so the progress dialog opened here is closed on
        // either outcome.
        value.showLoading();
        productRepository.fetch(token, product, new MemoRepository.RepositoryCallback() {
            @Override
            public void onError(int errorType) {
                value.hideLoading();
                // Message code 1 makes SubscriptionView show the not-available text. errorType
                // does not change the message.
                value.showMessage(1);
            }

            @Override
            public void onMemo(MemoRecord product) {
                value.hideLoading();
                // A record with a non-null body counts as already subscribed and gets message code
                // 2. Only a null body records the start-purchase event.
                if (product.getBody() != null) {
                    value.showMessage(2);
                    return;
                }
                tracker.trackEvent(EventCategory.APP_ACTION, EventName.START_PURCHASE);
            }
        });
    }
}
