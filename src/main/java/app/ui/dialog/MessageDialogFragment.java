/*
 * Shows a title and a message in an alert with a single OK button. On dismissal it reports back to
 * the fragment that created it.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment newInstance(Fragment dialogParent, int dialogId, String title, String message) {
        MessageDialogFragment frag = new MessageDialogFragment();
        // onDismiss later uses this target fragment and request code to notify the parent.
        frag.setTargetFragment(dialogParent, dialogId);
        // Arguments go in a Bundle rather than fields so they survive the system recreating the
        // fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Assumes the fragment was created through newInstance. Otherwise getArguments returns
        // null and this line throws.
        String title = args.getString("title");
        String message = args.getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment parent = getTargetFragment();
        if (parent != null) {
            // The value -1 equals Activity.RESULT_OK. It is sent with no data Intent however the
            // dialog closes, whether through OK, back or a cancel.
            parent.onActivityResult(getTargetRequestCode(), -1, null);
        }
    }
}
