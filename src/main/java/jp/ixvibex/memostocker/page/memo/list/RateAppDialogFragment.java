/*
 * Shows a message asking the user to rate the app, with Yes and Later buttons. The message's
 * resource id travels in the arguments. Yes opens the store page with a VIEW intent and then, like
 * Later, finishes the host activity.
 */
package jp.ixvibex.memostocker.page.memo.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.ixvibex.memostocker.R;

public class RateAppDialogFragment extends DialogFragment {

    /**
     * resourceId is the message string resource, stored under "msg" and read back in onCreateDialog(Bundle).
     */
    public static RateAppDialogFragment newInstance(int resourceId) {
        RateAppDialogFragment dialog = new RateAppDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg", resourceId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The arguments must be set, as newInstance does; getInt gives 0 when the key is missing.
        int msgResourceId = args.getInt("msg");

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The store URI is fixed in the code.
                        Uri uri = Uri.parse("market://details?id=com.example.notesapp");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        RateAppDialogFragment.this.startActivity(intent);
                    // The positive case has no break and falls through here, so the activity
                    // finishes after the store intent starts as well as on Later.
                    default:
                        // Finishing the host activity also closes this dialog.
                        getActivity().finish();
                }

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msgResourceId);
        builder.setPositiveButton(getActivity().getString(R.string.yes), listener);
        builder.setNegativeButton(getActivity().getString(R.string.later), listener);
        return builder.create();
    }
}
