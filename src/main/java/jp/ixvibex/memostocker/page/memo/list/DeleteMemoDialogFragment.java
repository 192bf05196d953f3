/*
 * Asks for confirmation and, on OK, deletes one memo by id from MemoDatabase, logs a delete event
 * and pops the back stack. newInstance puts the id into the arguments, and onCreate builds the
 * tracker that the click listener uses later. Cancel closes the dialog with no change.
 */
package jp.ixvibex.memostocker.page.memo.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.analytics.FirebaseTracker;
import app.analytics.Tracker;
import app.memo.storage.MemoDatabase;
import app.analytics.EventCategory;
import app.analytics.EventName;

import jp.ixvibex.memostocker.R;

public class DeleteMemoDialogFragment extends DialogFragment {
    /**
     * The id is stored under "ID", and onCreateDialog(Bundle) reads it back with the same key.
     */
    public static DeleteMemoDialogFragment newInstance(long id) {
        DeleteMemoDialogFragment dialog = new DeleteMemoDialogFragment();
        Bundle args = new Bundle();
        args.putLong("ID", id);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Assigned in onCreate, which runs before onCreateDialog, so the click listener finds it set.
     */
    private Tracker analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new FirebaseTracker(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.delete_check);

        DialogInterface.OnClickListener listener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch(which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Bundle args = getArguments();
                            // getLong returns 0 when the key is absent.
                            long id = args.getLong("ID");
                            MemoDatabase mMemoDatabase = new MemoDatabase(getActivity());
                            // The database helper and its connection are opened for each deletion
                            // and closed right after it.
                            SQLiteDatabase db = mMemoDatabase.getWritableDatabase();
                            mMemoDatabase.deleteRecord(db,id);
                            db.close();
                            mMemoDatabase.close();

                            // The event is logged only after deleteRecord has returned.
                            analytics.trackEvent(EventCategory.MEMO_OPERATION,EventName.DELETE);

                            // Pops the top entry of the fragment manager the dialog was shown
                            // with, which leaves the screen that opened it, such as
                            // MemoViewFragment.
                            getFragmentManager().popBackStack();

                            break;
                        default:
                            // Negative button: nothing is deleted, and the dialog dismisses
                            // itself.
                            return;
                    }
                }
            };

        builder.setPositiveButton(R.string.ok, listener);
        builder.setNegativeButton(R.string.cancel, listener);
        return builder.create();
    }
}
