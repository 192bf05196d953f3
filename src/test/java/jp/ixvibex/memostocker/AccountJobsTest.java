/*
 * Robolectric tests that drive MainActivity's drawer login, logout and memo sync against a local
 * MemoServer. Each test starts a fresh server with one account and prepares memos, preferences or
 * a stored login through the real classes. It then builds the activity and waits with
 * TestSupport.waitFor until the screen reflects the asynchronous result. Logging in through
 * AccountStore before start makes the activity open as that user, which the logout and sync tests
 * rely on.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.latestDialog;
import static jp.ixvibex.memostocker.TestSupport.seedMemo;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.auth.AccountStore;
import app.memo.storage.MemoDAOImpl;
import app.memo.storage.MemoDatabase;
import app.network.HttpTransport;
import app.security.StatPrefs;
import jp.ixvibex.memostocker.main.MainActivity;
import memoserver.MemoServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private MemoServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetViewModelFactory();
        server = TestSupport.startServer();
        // The one server account used by every test. The refused-login test depends on its
        // password being secret.
        server.addUser("alice@example.com", "secret");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private TextView headerName() {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        return drawer.getHeaderView(0).findViewById(R.id.name_text);
    }

    /**
     * The header is searched on its own because the login form's button uses the same id,
     * login_button.
     */
    private Button headerButton() {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        return drawer.getHeaderView(0).findViewById(R.id.login_button);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
    }

    /**
     * The memo list, laid out once it shows the given number of rows.
     */
    private RecyclerView laidOutList(int rows) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // measure(0, 0) passes an unspecified size, and layout uses a fixed 480 by 800 area. Both
        // repeat on every poll, so rows that arrive later become children.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == rows;
        });
        return list;
    }

    private Button typeLogin(String password) {
        headerButton().performClick();
        // The form appears asynchronously, so the test waits for its email field before typing.
        waitFor(() -> activity.findViewById(R.id.email_edit) != null);
        ((EditText) activity.findViewById(R.id.email_edit)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        Button login = activity.findViewById(R.id.login_button);
        login.performClick();
        return login;
    }

    @Test
    public void loginShowsTheUserInTheDrawer() {
        start();
        assertEquals("none", headerName().getText().toString());
        assertEquals(context().getString(R.string.login), headerButton().getText().toString());
        Button login = typeLogin("secret");
        // The button is disabled as soon as it is clicked, before the server answers.
        assertFalse(login.isEnabled());
        // The header name switches from none to the account email once login completes.
        waitFor(() -> "alice@example.com".equals(headerName().getText().toString()));
        assertEquals(context().getString(R.string.logout), headerButton().getText().toString());
        // The account must also be stored, which is checked by reading it back through a new
        // AccountStore over the same preferences.
        assertTrue(new AccountStore(context(), new HttpTransport()).loadAccount().isValid());
    }

    @Test
    public void refusedLoginReenablesTheButtonAndLogsNobodyIn() {
        start();
        Button login = typeLogin("wrong");
        // A refused login turns the button back on, while the header keeps none and nothing is
        // stored.
        waitFor(login::isEnabled);
        assertEquals("none", headerName().getText().toString());
        assertFalse(new AccountStore(context(), new HttpTransport()).loadAccount().isValid());
    }

    @Test
    public void logoutAsksThenRemovesSyncedMemosAndTheUser() throws Exception {
        // Logging in first stores the account, so the activity opens already logged in.
        new AccountStore(context(), new HttpTransport()).login("alice@example.com", "secret");
        // Two memos are seeded, one with the key s1 and one without, along with sync times that
        // logout must reset to 0.
        seedMemo("local", "", null, 0, 1000);
        seedMemo("synced", "", "s1", 500, 2000);
        StatPrefs.setSavedTime(context(), 2000);
        StatPrefs.setCheckedTime(context(), 500);
        start();
        assertEquals("alice@example.com", headerName().getText().toString());

        // The negative button of the confirmation cancels, so the user and both memos must stay.
        headerButton().performClick();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals("alice@example.com", headerName().getText().toString());
        MemoDAOImpl dao = new MemoDAOImpl(context(), new MemoDatabase(context()));
        assertEquals(2, dao.getAllRecords().size());

        // Confirming removes the account, leaves one of the two memos and sets both stored sync
        // times to 0.
        headerButton().performClick();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "none".equals(headerName().getText().toString()));
        assertEquals(1, dao.getAllRecords().size());
        assertEquals(0, StatPrefs.getSavedTime(context()));
        assertEquals(0, StatPrefs.getCheckedTime(context()));
    }

    @Test
    public void syncDownloadsAndUploadsAndMarksTheDownloads() throws Exception {
        // One memo exists only on the server and one only on the device, so a sync must move one
        // memo each way.
        server.putMemo("alice@example.com", "from the server", "remote body");
        seedMemo("written here", "local body", null, 0, 1000);
        new AccountStore(context(), new HttpTransport()).login("alice@example.com", "secret");
        start();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_sync, 0);
        // The sync_done toast marks the end of the sync, after which the server holds both memos.
        waitFor(() -> context().getString(R.string.sync_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.memosOf("alice@example.com").size());
        RecyclerView list = laidOutList(2);
        // the download is stored with the saved time, so it lists before the local memo
        assertTrue(TestSupport.showsText(list.getChildAt(0), "from the server"));
        // The row of the downloaded memo shows a sync status drawable.
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.image_sync_status)).getDrawable() != null);
    }

    @Test
    public void syncAfterVisitingAMemoToastsOnce() throws Exception {
        seedMemo("written here", "local body", null, 0, 1000);
        new AccountStore(context(), new HttpTransport()).login("alice@example.com", "secret");
        start();
        RecyclerView list = laidOutList(1);
        // A memo is opened and left before syncing, and the sync must still show only one toast.
        list.getChildAt(0).performClick();
        waitFor(() -> activity.findViewById(R.id.body_text) != null);
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.recycler) != null);
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_sync, 0);
        // The count is checked as soon as the first toast appears, so the test fails if two have
        // been shown by then.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void syncNeedsAValidUser() {
        seedMemo("written here", "local body", null, 0, 1000);
        start();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_sync, 0);
        // Without a stored user, the sync action shows no toast and sends nothing to the server.
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.memosOf("alice@example.com").size());
    }
}
