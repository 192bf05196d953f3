/*
 * Asks whether analytics may be collected and reports the answer to a target fragment through its
 * onActivityResult. newInstance records the target and the request code, and onCreateDialog builds
 * a message and a pre-checked box in code. OK reports RESULT_OK with the box state under
 * "checked". Cancel or dismissing the dialog reports RESULT_CANCELED with no data.
 */
package jp.ixvibex.memostocker.page.memo.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.ixvibex.memostocker.R;

public class AnalyticsConsentDialogFragment extends DialogFragment {
    public static AnalyticsConsentDialogFragment newInstance(Fragment parent, int requestCode) {
        AnalyticsConsentDialogFragment dialog = new AnalyticsConsentDialogFragment();
        dialog.setTargetFragment(parent, requestCode);
        return dialog;
    }

    private void sendResult(boolean checked) {
        Fragment target = getTargetFragment();
        // With no target fragment the answer is dropped.
        if(target == null) return;
        Intent intent = new Intent();
        intent.putExtra("checked", checked);
        // The target's onActivityResult is called directly, so it receives the result
        // synchronously during the click.
        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    private void sendCancelResult() {
        Fragment target = getTargetFragment();
        if(target == null) return;
        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        TextView message = new TextView(getActivity());
        message.setText(R.string.ask_analytics_msg);
        content.addView(message);

        final CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText(R.string.ask_analytics_check);
        // Checked by default, so pressing OK without touching the box reports true.
        checkBox.setChecked(true);
        content.addView(checkBox);

        DialogInterface.OnClickListener listener =
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener, and any button other than the positive one
                // counts as a cancel.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    sendCancelResult();
                    return;
                } else {
                    sendResult(checkBox.isChecked());
                }
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        builder.setPositiveButton(getActivity().getString(R.string.ok), listener);
        builder.setNegativeButton(getActivity().getString(R.string.cancel), listener);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or a tap outside calls onCancel, which reports the same result as the Cancel
        // button.
        sendCancelResult();
    }
}
