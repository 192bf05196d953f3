/*
 * Confirmation dialog for logging out: an AlertDialog with the logout message and OK and Cancel
 * buttons that share one listener. Only the positive button acts, and only when the host activity
 * is a MainActivity, in which case it calls MainActivity.logout. Any other host or button just
 * closes the dialog. Instances come from COMPANION.newInstance.
 */
package jp.ixvibex.memostocker.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import jp.ixvibex.memostocker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LogoutDialog extends DialogFragment  {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(android.R.string.ok, logoutListener);
        builder.setNegativeButton(android.R.string.cancel, logoutListener);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    private HashMap cachedViews;

    /**
     * Shared by both buttons. The which argument tells them apart, and a negative press returns
     * without doing any work.
     */
    private final DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            FragmentActivity activity = LogoutDialog.this.getActivity();
            // The instanceof check yields null instead of throwing when getActivity returns null
            // or another activity type, so the click is then ignored.
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity != null) {
                mainActivity.logout();
            }
        }
    };

    /**
     * Factory entry point used by MainActivity's logout button.
     */
    public static final LogoutDialog.Companion COMPANION = new LogoutDialog.Companion(null);

    public void clearViewCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    public static final class Companion {

        public final LogoutDialog newInstance() {
            return new LogoutDialog();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
