/*
 * Shows a title and message in a platform ProgressDialog built from the fragment's arguments.
 * dismissProgress finds the dialog by the tag progress, so it must be shown under that tag for
 * dismissal to work.
 */
package jp.ixvibex.memostocker.android.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void dismissProgress(FragmentManager fm) {
        // An absent tag does nothing. A fragment under that tag that isn't a DialogFragment makes
        // the cast throw.
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag("progress");
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle args) {
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }
}
