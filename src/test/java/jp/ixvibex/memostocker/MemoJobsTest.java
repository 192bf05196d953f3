/*
 * Drives the memo screens end to end under Robolectric: seeded memos are shown and opened in
 * MainActivity, shared text is saved or merged through InsertActivity, and GetActivity returns a
 * chosen memo to its caller. Memos are seeded through TestSupport and read back through a new
 * MemoDAOImpl, so each check sees what the activities committed to the database. Dialogs are
 * reached with latestDialog, and asynchronous work is awaited with waitFor before results and
 * extras are asserted.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.latestDialog;
import static jp.ixvibex.memostocker.TestSupport.seedMemo;
import static jp.ixvibex.memostocker.TestSupport.showsText;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.memo.Memo;
import app.memo.storage.MemoDAOImpl;
import app.memo.storage.MemoDatabase;
import app.security.StatPrefs;
import jp.ixvibex.memostocker.get.GetActivity;
import jp.ixvibex.memostocker.get.SelectMemoDialogFragment;
import jp.ixvibex.memostocker.insert.InsertActivity;
import jp.ixvibex.memostocker.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MemoJobsTest {
    /**
     * Intent extra key that carries the memo id, both in requests to InsertActivity and in result
     * intents; a missing id reads back as -1 in the assertions.
     */
    private static final String EXTRA_ID = "jp.ixvibex.memostocker.extra.id";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetViewModelFactory();
    }

    /**
     * Opens its own DAO over a new MemoDatabase on each call, so the returned list holds the rows
     * the activity has written by then.
     */
    private static List<Memo> memos() {
        return new MemoDAOImpl(context(), new MemoDatabase(context())).getAllRecords();
    }

    /**
     * The one-element holder hands the built activity back to the caller along with the list.
     */
    private static RecyclerView startList(MainActivity[] holder) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        holder[0] = activity;
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The list is measured at 480 by 800 and laid out on every check, and the wait ends once
        // every adapter item has a child view; the height must fit all seeded rows.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == list.getAdapter().getItemCount();
        });
        return list;
    }

    @Test
    public void listShowsTitlesAndMarksOnlySyncedMemos() {
        // The modification times 900, 1000 and 1500 give the order Synced, Local, Edited. Only
        // Synced has a server id and was modified (900) no later than the saved time 1000, so only
        // its row gets a sync drawable; Edited, at 1500, changed after that time.
        seedMemo("Local", "not synced", null, 0, 1000);
        seedMemo("Synced", "on the server", "7", 3000, 900);
        seedMemo("Edited", "changed since the sync", "8", 3000, 1500);
        StatPrefs.setSavedTime(context(), 1000);
        StatPrefs.setCheckedTime(context(), 5000);
        RecyclerView list = startList(new MainActivity[1]);
        assertEquals(3, list.getAdapter().getItemCount());
        // oldest modification first
        assertTrue(showsText(list.getChildAt(0), "Synced"));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.image_sync_status)).getDrawable());
        assertTrue(showsText(list.getChildAt(1), "Local"));
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.image_sync_status)).getDrawable());
        assertTrue(showsText(list.getChildAt(2), "Edited"));
        assertNull(((ImageView) list.getChildAt(2).findViewById(R.id.image_sync_status)).getDrawable());
    }

    @Test
    public void openingAMemoShowsItAndDeleteAsksFirst() {
        seedMemo("Shopping", "milk and eggs", null, 0, 1000);
        MainActivity[] activity = new MainActivity[1];
        RecyclerView list = startList(activity);
        // Clicking the row swaps in the memo's detail screen; the wait ends once its body view
        // exists.
        list.getChildAt(0).performClick();
        waitFor(() -> activity[0].findViewById(R.id.body_text) != null);
        assertTrue(showsText(activity[0].findViewById(R.id.container), "milk and eggs"));
        Toolbar toolbar = activity[0].getToolbar();
        assertEquals("Shopping", toolbar.getTitle().toString());

        // The first delete is declined, so the memo must still be stored.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, memos().size());

        // A second delete opens a new confirmation dialog, which is fetched again and accepted;
        // the activity then returns to the list, which must end up empty.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity[0].findViewById(R.id.recycler) != null);
        assertEquals(0, memos().size());
        RecyclerView back = activity[0].findViewById(R.id.recycler);
        waitFor(() -> back.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sharedTextIsSavedUnderTheTitleGiven() {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "shared body");
        Activity activity = Robolectric.buildActivity(InsertActivity.class, intent).setup().get();
        // Sharing text opens a title dialog prefilled with a non-empty title, which the test
        // replaces before confirming.
        AlertDialog dialog = (AlertDialog) latestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        assertFalse(edit.getText().toString().isEmpty());
        edit.setText("From the browser");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After finishing, the result carries the new row's id and title, and a save-finished
        // toast has been shown.
        waitFor(activity::isFinishing);
        Memo memo = memos().get(0);
        assertEquals("From the browser", memo.getTitle());
        assertEquals("shared body", memo.getBody());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(memo.getId(), shadowOf(activity).getResultIntent().getLongExtra(EXTRA_ID, -1));
        assertEquals("From the browser", shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(context().getString(R.string.save_finished), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelOrNoTextSavesNothing() {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "shared body");
        Activity activity = Robolectric.buildActivity(InsertActivity.class, intent).setup().get();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        // An empty EXTRA_TEXT makes the activity finish during setup with no dialog, so neither
        // attempt stores anything.
        Activity empty = Robolectric.buildActivity(InsertActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "")).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(0, memos().size());
    }

    @Test
    public void sharedTextReplacesTheBodyOfAnExistingMemo() {
        long id = seedMemo("Kept title", "old body", null, 0, 1000);
        // With the id of an existing memo no dialog is used: the activity finishes on its own,
        // replacing only the body and keeping the stored title.
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "new body").putExtra(EXTRA_ID, id);
        Activity activity = Robolectric.buildActivity(InsertActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        Memo memo = memos().get(0);
        assertEquals("Kept title", memo.getTitle());
        assertEquals("new body", memo.getBody());
    }

    @Test
    public void anIdWithoutAMemoOffersToSaveItAsNew() {
        // Id 42 matches no seeded row, so the activity asks whether to save the text as a new
        // memo; accepting stores exactly one memo with the shared body.
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "body").putExtra(EXTRA_ID, 42L);
        Robolectric.buildActivity(InsertActivity.class, intent).setup();
        waitFor(() -> latestDialog() != null);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> memos().size() == 1);
        assertEquals("body", memos().get(0).getBody());
    }

    @Test
    public void updateTitleActionStoresAndReturnsTheNewTitle() {
        long id = seedMemo("Old", "body", null, 0, 1000);
        // The update_title action opens the title dialog for an existing memo, and the result
        // returns the same id with the new title.
        Intent intent = new Intent("jp.ixvibex.memostocker.action.update_title")
                .putExtra(Intent.EXTRA_TEXT, "body").putExtra(EXTRA_ID, id);
        Activity activity = Robolectric.buildActivity(InsertActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Renamed", memos().get(0).getTitle());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(id, result.getLongExtra(EXTRA_ID, -1));
        assertEquals("Renamed", result.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void getActivityHandsTheChosenMemoToTheCaller() {
        // Position 1 in the selector is Second, modified at 2000 after First at 1000; its id,
        // title and body come back with RESULT_OK.
        seedMemo("First", "one", null, 0, 1000);
        long id = seedMemo("Second", "two", null, 0, 2000);
        Activity activity = Robolectric.buildActivity(GetActivity.class).setup().get();
        waitFor(() -> latestDialog() != null);
        ListView items = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        assertEquals(2, items.getAdapter().getCount());
        // The click passes a null view with position and id 1, and the activity is expected to
        // finish straight away.
        items.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, result.getLongExtra(EXTRA_ID, -1));
        assertEquals("Second", result.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("two", result.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRecreatedGetActivityKeepsOneSelector() {
        seedMemo("First", "one", null, 0, 1000);
        // After the activity is recreated, its fragment manager must hold exactly one
        // SelectMemoDialogFragment, so the restored selector gains no duplicate.
        ActivityController<GetActivity> controller = Robolectric.buildActivity(GetActivity.class).setup();
        waitFor(() -> latestDialog() != null);
        controller.recreate();
        waitFor(() -> true);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectMemoDialogFragment).count());
    }

    @Test
    public void cancellingTheChoiceReturnsNoResult() {
        seedMemo("First", "one", null, 0, 1000);
        Activity activity = Robolectric.buildActivity(GetActivity.class).setup().get();
        waitFor(() -> latestDialog() != null);
        // Cancelling the dialog and idling the main looper lets the cancel handling run; the
        // activity then finishes with RESULT_CANCELED.
        latestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
