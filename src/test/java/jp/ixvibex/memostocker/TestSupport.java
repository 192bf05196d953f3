/*
 * Shared helpers for the Robolectric tests: they give the application context and start and stop
 * the memo server under the memostocker.server property. They also run the main looper until a
 * condition holds, seed memo rows straight into MemoDatabase and search a view tree for text.
 * Tests whose work runs on other threads rely on waitFor to drain the main looper.
 */
package jp.ixvibex.memostocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.memo.MemoData;
import app.memo.storage.MemoDatabase;
import memoserver.MemoServer;

/**
 * Helpers the tests share: waiting for work on other threads, seeding memos, finding texts.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * ViewModelProviders keeps the first Application it sees in a static factory; each test has
     * an Application of its own, so the factory is dropped before each test.
     */
    public static void resetViewModelFactory() throws Exception {
        // Sets the private static field to null by reflection, so the next request builds a
        // factory for the current Application.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the server stand-in and points the app at it.
     */
    public static MemoServer startServer() throws IOException {
        MemoServer server = MemoServer.start();
        System.setProperty("memostocker.server", server.url());
        return server;
    }

    public static void stopServer(MemoServer server) {
        // Cleared first, so no later test reaches a stopped server through this property.
        System.clearProperty("memostocker.server");
        server.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, giving background work up to ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The looper is idled once before the first check, so waitFor(() -> true) just runs the
        // queued main-thread work.
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                // Polls every 10 ms and idles the looper after each sleep, so callbacks posted in
                // the meantime run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Inserts a memo row as a download would: serverId null for a local memo, serverTime 0 for
     * one never synced. Returns its _id.
     */
    public static long seedMemo(String title, String body, String serverId, long serverTime, long modified) {
        MemoDatabase database = new MemoDatabase(context());
        SQLiteDatabase db = database.getWritableDatabase();
        MemoData data = new MemoData(serverId, title, body, modified, serverTime);
        MemoDatabase.Companion.insertRecord(db, data, modified);
        // The new row is found again by its modified time: for modified 1000 it lists rows
        // modified after 999 and takes the first.
        long id = MemoDatabase.Companion.listRecordsModifiedAfter(db, modified - 1).get(0).id;
        db.close();
        return id;
    }

    public static Dialog latestDialog() {
        // Idled first, so a dialog whose show was posted to the main looper exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * True when a visible TextView under root shows exactly this text.
     */
    public static boolean showsText(View root, String text) {
        // A hidden or gone view ends the search of its whole subtree, because its children are
        // never visited.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
