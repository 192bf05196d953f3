/*
 * Carries out translation of the text in its "text" argument, without a view of its own. Control
 * comes back through onActivityResult, keyed by request code. Code 1001 carries
 * LanguageDialogFragment's choice, code 1100 the message dialog's answer, and code 1000 decides
 * between login tracking and the language dialog. On each start, onStart shows a
 * translate-not-available message unless one is already showing. subscriptionState's body serves
 * as the user id and its revision as the remaining quota.
 */
package jp.ixvibex.memostocker.android.translate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.android.stub.NullSubscriptionSource;
import jp.ixvibex.memostocker.android.dialog.ProgressDialogFragment;
import jp.ixvibex.memostocker.item.MemoItem;
import jp.ixvibex.memostocker.upload.Uploader;
import app.analytics.EventCategory;
import app.analytics.EventName;
import app.analytics.ScreenName;
import app.ui.dialog.MessageDialogFragment;
import app.analytics.FirebaseTracker;
import app.analytics.Tracker;

/**
 * Headless fragment that handles translation of shared text.
 */
public final class TranslateFragment extends Fragment {

	/**
	 * Groups the tag accessor and the factory behind the static Companion field, so callers write
	 * TranslateFragment.Companion.newInstance(text).
	 */
	public static final class Companion {

		private Companion() {
		}

		public final String getTag() {
			return TranslateFragment.getFragmentTag();
		}

        /**
         * Stores the text in the arguments so it survives recreation; startTranslation reads it
         * back under the same key.
         */
        public final TranslateFragment newInstance(final java.lang.String text) {
			final TranslateFragment fragment = new TranslateFragment();
			final Bundle args = new Bundle();
			args.putString("text", text);
			fragment.setArguments(args);
			return fragment;
		}
	}

	public static final Companion Companion = new Companion();
	/**
	 * The same tag is used both when TranslateActivity adds this fragment and when it looks it up
	 * to forward results.
	 */
	private static final String tag = "translateFragment";

	private MemoItem subscriptionState;
	private Uploader translationService;
	private boolean finishOnResume;
	private Tracker tracker;

    public static final String getFragmentTag() {
        return tag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Displays available languages.
     */
    private void showLanguageDialog() {
        // Request code 1001 routes the dialog's answer to that case in onActivityResult, and the
        // revision is shown as the remaining quota.
        final DialogFragment dialog = LanguageDialogFragment.newInstance(this,
                1001, subscriptionState.getRevision());
        FragmentManager manager = getFragmentManager();
        dialog.show(manager, "");
    }

    /**
     * Tracks the login screen.
     */
    private void showLogin() {
        tracker.trackScreen(ScreenName.LOGIN);
    }

    /**
     * Show progress dialog on translation.
     */
    private void showProgress() {
        final DialogFragment progressDialog = ProgressDialogFragment.newInstance(
                getString(R.string.translate), getString(R.string.translating));
        FragmentManager manager = getFragmentManager();
        progressDialog.show(manager, "progress");
    }

    /**
     * Begin translation.
     *
     * @param source Source language
     * @param target Target language
     */
    private void startTranslation(final String source, final String target) {
        tracker.trackEvent(EventCategory.TRANSLATION, EventName.START_TRANSLATION);
        final Bundle args = getArguments();
        final String text = args.getString("text");
        final String uid = this.subscriptionState.getBody();
        this.showProgress();
        translationService.upload(uid, text, source, target, new Uploader.UploadListener() {
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        switch (requestCode) {
            // Results for 1003 are dropped, returning before the super call.
            case 1003:
                return;
            case 1100:
                // getActivity() is null once the fragment is detached, hence the check.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case 1001:
                // Any non-OK result, including the RESULT_CANCELED sent by
                // LanguageDialogFragment.onCancel, closes the activity.
                if (resultCode != Activity.RESULT_OK) {
                    activity = getActivity();
                    activity.finish();
                    return;
                }
                // The action tells a submit apart from a buy request; any other action falls
                // through to the super call.
                final String action = data.getAction();
                if ("translate".equals(action)) {
                    final String source = data.getStringExtra("source");
                    final String target = data.getStringExtra("target");
                    this.startTranslation(source, target);
                } else if ("buy".equals(action)) {
                    this.handleBuyResult();
                }
                break;
            case 1000:
                // With a null body, only the login screen is tracked and the flow stops; otherwise
                // the language dialog opens.
                if (this.subscriptionState.getBody() == null) {
                    this.showLogin();
                    return;
                }
                this.showLanguageDialog();
                break;
        }
        // Reached for 1100, for accepted 1001 results, for 1000 with a body, and for unlisted
        // codes, but not after the early returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handle the result of buying.
     */
    private void handleBuyResult() {
        // Both body and title must be present; if either is null, the login screen is tracked
        // instead.
        if ((this.subscriptionState.getBody() == null)
                || (this.subscriptionState.getTitle() == null)) {
            this.showLogin();
            return;
        }
        // With finishOnResume false, the activity closes right away.
        if (!finishOnResume) {
            Activity activity = getActivity();
            activity.finish();
        }
    }

    /**
     * Shows the "not available" message unless it is already shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager() is null when the fragment is detached, so nothing is shown.
        if (fragmentManager != null) {
            // A restored dialog keeps its tag, so this check stops a second copy after recreation
            // or a repeated start.
            if (fragmentManager.findFragmentByTag("message") != null) {
                return;
            }
        } else {
            return;
        }
        // Passes this fragment and 1100, the code that onActivityResult answers by finishing the
        // activity.
        final DialogFragment dialog = MessageDialogFragment.newInstance(this, 1100, "",
                this.getString(R.string.translate_not_available));
        dialog.show(fragmentManager, "message");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NullSubscriptionSource();
        final FragmentActivity activity = getActivity();
        tracker = new FirebaseTracker(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearViewCache tolerates a cache that was never created.
        this.clearViewCache();
    }

    /**
     * Clears the view cache.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    private HashMap viewCache;
}
