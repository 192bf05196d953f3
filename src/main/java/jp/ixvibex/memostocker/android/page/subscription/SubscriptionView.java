/*
 * Carries out the navigator calls for the subscription screen by showing dialogs on the
 * SubscriptionFragment it holds. Each method first gets the fragment from the holder and does
 * nothing if it is gone. It then shows or dismisses a dialog through that fragment's manager.
 * showLoading opens a progress dialog under the tag "progress", and hideLoading asks
 * ProgressDialogFragment to dismiss the progress dialog.
 */
package jp.ixvibex.memostocker.android.page.subscription;

import androidx.fragment.app.Fragment;

import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.android.fragmentref.FragmentHolder;
import jp.ixvibex.memostocker.android.dialog.MessageDialogFragment;
import jp.ixvibex.memostocker.android.dialog.ProgressDialogFragment;
import jp.ixvibex.memostocker.navigation.MainNavigator;

class SubscriptionView extends FragmentHolder<SubscriptionFragment> implements MainNavigator {
    SubscriptionView(SubscriptionFragment fragment) {
        super(fragment);
    }

    @Override
    public void showLoading() {
        Fragment fragment = this.fragment.get();
        if (fragment == null) {
            return;
        }
        ProgressDialogFragment
                .newInstance(fragment.getString(R.string.purchase), fragment.getString(R.string.sending_purchase_info))
                .show(fragment.getFragmentManager(), "progress");
    }

    @Override
    public void showMessage(int error) {
        Fragment fragment = this.fragment.get();
        if (fragment == null) return;
        int msgResId;
        // Maps the presenter's code to a message: 1 gives subscription-not-available and 2 gives
        // already-subscribed. Any other code returns without showing a dialog.
        switch (error) {
            case 1:
                msgResId = R.string.error_subscription_not_available;
                break;
            case 2:
                msgResId = R.string.error_already_subscribed;
                break;
            default:
                return;
        }
        // Every error dialog uses the sorry title with the chosen text. The second argument is 0
        // here and 1 in refresh.
        MessageDialogFragment.newInstance(fragment,
                0,
                fragment.getString(R.string.sorry),
                fragment.getString(msgResId))
                .show(fragment.getFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        Fragment fragment = this.fragment.get();
        if (fragment == null) {
            return;
        }
        ProgressDialogFragment.dismissProgress(fragment.getFragmentManager());
    }

    @Override
    public void refresh() {
        Fragment fragment = this.fragment.get();
        if (fragment == null) return;
        // Reached when the presenter finds no access token. The dialog shows the sync settings
        // title and its explanation.
        MessageDialogFragment.newInstance(fragment, 1,
                fragment.getString(R.string.setting_sync),
                fragment.getString(R.string.explain_sync))
                .show(fragment.getFragmentManager(), null);
    }

    @Override
    public void showEmpty() {
        @SuppressWarnings("ConstantConditions")
        SubscriptionFragment fragment = this.fragment.get();
    }
}
