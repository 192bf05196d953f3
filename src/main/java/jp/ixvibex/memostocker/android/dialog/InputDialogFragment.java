/*
 * Dialog that asks for one line of text, prefilled with a default value, and hands the answer back
 * to its target fragment through onActivityResult. Factory.newInstance sets the target and request
 * code and stores the default in the arguments. onCreate reads the default back, and
 * onCreateDialog builds the AlertDialog and keeps its EditText in edit. The shared click listener
 * sends RESULT_OK with the text for the positive button, and RESULT_CANCELED with no intent for
 * any other.
 */
package jp.ixvibex.memostocker.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import jp.ixvibex.memostocker.R;

public final class InputDialogFragment extends DialogFragment {
    /**
     * newInstance puts the default value in the arguments Bundle, which the framework restores
     * when it recreates the fragment.
     */
    public static final Factory factory = new Factory(null);

    private HashMap viewCache;
    private EditText edit;
    /**
     * Read from the arguments in onCreate and copied into the EditText when the dialog is built.
     */
    private String defaultValue;
    /**
     * One listener serves both buttons, and which tells them apart.
     */
    private final DialogInterface.OnClickListener clickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // With no target fragment, a button press sends no result and the dialog just
                    // closes.
                    Fragment fragment = InputDialogFragment.this.getTargetFragment();
                    if (fragment == null) {
                        return;
                    }
                    // Any which other than BUTTON_POSITIVE, which here can only be the negative
                    // button, is reported as a cancel.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        deliverResult(InputDialogFragment.this, fragment);
                    } else {
                        fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                    }
                }
            };

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final InputDialogFragment newInstance(Fragment fragment, int requestCode, String initialValue) {
            // Both the target and the default value must be non-null, or these checks throw.
            Intrinsics.checkParameterIsNotNull(fragment, "target");
            Intrinsics.checkParameterIsNotNull(initialValue, "defaultValue");
            InputDialogFragment inputDialogFragment = new InputDialogFragment();
            inputDialogFragment.setTargetFragment(fragment, requestCode);
            Bundle bundle = new Bundle();
            bundle.putString("defaultValue", initialValue);
            inputDialogFragment.setArguments(bundle);
            return inputDialogFragment;
        }
    }

    /**
     * Lets the anonymous click listener reach the private sendResult.
     */
    public static final void deliverResult(InputDialogFragment dialog, Fragment fragment) {
        dialog.sendResult(fragment);
    }

    private void sendResult(Fragment fragment) {
        // edit is set only in onCreateDialog, so sending a result before the dialog is built
        // throws.
        EditText editText = this.edit;
        String obj;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edit");
            throw null;
        }
        obj = editText.getText().toString();
        Intent intent = new Intent();
        // The text goes under the standard Intent.EXTRA_TEXT key. It is an empty string if the
        // user cleared the field.
        intent.putExtra("android.intent.extra.TEXT", obj);
        fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreate(Bundle oldInstanceState) {
        super.onCreate(oldInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            defaultValue = bundle.getString("defaultValue");
            // Not cancelable, so the back key and outside touches don't dismiss it, and the two
            // buttons are the only way out.
            setCancelable(false);
            return;
        }
        // Arguments are missing only when the fragment wasn't made through Factory.newInstance.
        // This throws a NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public Dialog onCreateDialog(Bundle args) {
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // Because a parent is given, inflate attaches the layout to the throwaway FrameLayout
            // and returns that FrameLayout. The findViewById calls below therefore search inside
            // it.
            View view = layoutInflater.inflate(R.layout.dialog_input, new FrameLayout(activity));
            edit = view.findViewById(R.id.edit);
            EditText editText = this.edit;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edit");
                throw null;
            }
            editText.setText(defaultValue);
            TextInputLayout layout = view.findViewById(R.id.layout);
            layout.setHint(getString(R.string.input_title));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.input_title);
            builder.setView(view);
            builder.setCancelable(false);
            DialogInterface.OnClickListener clickListener = this.clickListener;
            builder.setPositiveButton(R.string.ok, clickListener);
            builder.setNegativeButton(R.string.cancel, clickListener);
            return builder.create();
        }
        // Without an activity, this falls back to DialogFragment's plain dialog, which has no edit
        // field or buttons.
        return super.onCreateDialog(args);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
