/*
 * Lets the user choose source and target languages for a translation and shows the remaining quota
 * passed in through the arguments. The choice goes back to the target fragment by calling its
 * onActivityResult directly with RESULT_OK and an Intent. That Intent's action is "translate",
 * with source and target extras, or "buy". Cancelling sends RESULT_CANCELED with null data. One
 * click listener serves both buttons.
 */
package jp.ixvibex.memostocker.android.translate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import jp.ixvibex.memostocker.R;
import app.analytics.ScreenName;
import app.analytics.FirebaseTracker;
import app.analytics.Tracker;

/**
 * This is translation language list.
 */
public class LanguageDialogFragment extends DialogFragment {

    /**
     * Set in onCreate(), which onResume() relies on before calling trackScreen.
     */
    private Tracker tracker;

    /**
     * Creates a new instance.
     * @param target     Target fragment
     * @param requestCode Request code
     * @param remains Remained quota
     * @return Dialog
     */
    public static LanguageDialogFragment newInstance(final Fragment target, final int requestCode, final int remains) {
        final LanguageDialogFragment dialog = new LanguageDialogFragment();
        // The target and request code are how every result reaches the caller; TranslateFragment
        // passes 1001.
        dialog.setTargetFragment(target, requestCode);
        final Bundle args = new Bundle();
        // Kept in the arguments rather than a field so it survives recreation; onCreateDialog
        // reads it back under the same key.
        args.putInt("quota", remains);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Add available languages to spinner.
     *
     * @param spinner Spinner
     */
    private void populateLanguages(final Spinner spinner) {
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line);
        // Each spinner gets its own adapter holding the same three codes in the same order, ja,
        // en, fr, so equal positions mean the same language.
        adapter.add(Locale.JAPANESE.getLanguage());
        adapter.add(Locale.ENGLISH.getLanguage());
        adapter.add(Locale.FRENCH.getLanguage());
        spinner.setAdapter(adapter);
    }

    /**
     * When buy quota button is clicked.
     */
    private void onBuyQuotaClicked() {
        final Intent intent = new Intent("buy");
        // Sends the buy action with no extras, which TranslateFragment answers with its buy-result
        // check.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * When submit button is clicked.
     */
    private void onSubmitClicked() {
        final Dialog dialog = getDialog();
        // When no dialog is attached, the click is ignored.
        if (dialog == null) {
            return;
        }
        final Spinner sourceSpinner = (Spinner) dialog.findViewById(R.id.spinner_source);
        final Spinner targetSpinner = (Spinner) dialog.findViewById(R.id.spinner_target);
        // Picking the same language twice, for example position 0 in both (ja to ja), is rejected
        // silently and the dialog stays open.
        if (sourceSpinner.getSelectedItemPosition() == targetSpinner.getSelectedItemPosition()) {
            return;
        }
        final Intent intent = new Intent("translate");
        // The extras carry the language codes themselves, not spinner positions.
        intent.putExtra("source", (String) sourceSpinner.getSelectedItem());
        intent.putExtra("target", (String) targetSpinner.getSelectedItem());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id and ignores any id other than the two buttons.
            switch (v.getId()) {
                case R.id.button_buy_quota:
                    onBuyQuotaClicked();
                    break;
                case R.id.button_submit:
                    onSubmitClicked();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        tracker.trackScreen(ScreenName.SELECT_LANGUAGE);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new FirebaseTracker(getActivity());
    }

	/**
     * {@inheritDoc}
     */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Reads the quota stored by newInstance; getInt gives 0 when the key is absent.
        final int quota = getArguments().getInt("quota");
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(R.string.translate);
		dialog.setContentView(R.layout.dialog_language);
        final TextView remainsView = (TextView) dialog.findViewById(R.id.text_quota);
        // The quota_remains string is used as a format pattern with the quota as its argument.
        remainsView.setText(String.format(getString(R.string.quota_remains), quota));
		this.populateLanguages((Spinner) dialog.findViewById(R.id.spinner_source));
		this.populateLanguages((Spinner) dialog.findViewById(R.id.spinner_target));
		dialog.findViewById(R.id.button_buy_quota).setOnClickListener(clickListener);
		dialog.findViewById(R.id.button_submit).setOnClickListener(clickListener);
		return dialog;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, for example with back, reports RESULT_CANCELED with null data,
        // and TranslateFragment handles that by finishing its activity.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
    }
}
