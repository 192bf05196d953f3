/*
 * Shows a title and message with one OK button, and tells the target fragment when the dialog goes
 * away. newInstance stores both texts in the arguments and sets the target and request code.
 * onDismiss reports back with result code -1, which equals Activity.RESULT_OK, and no intent,
 * however the dialog was closed.
 */
package jp.ixvibex.memostocker.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment newInstance(Fragment target, int requestCode, String title, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setTargetFragment(target, requestCode);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle args) {
        Bundle bundle = getArguments();
        // The arguments must exist, as newInstance ensures; otherwise getString is called on null
        // and throws.
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment target = getTargetFragment();
        if (target == null) {
            return;
        }
        target.onActivityResult(getTargetRequestCode(), -1, null);
    }
}
