/*
 * Checks memo sync against the in-memory MemoServer: each test logs a user in, seeds memos on the
 * server or in the local database, runs MemoUseCaseImpl.runSync, then compares server lists, local
 * rows, server ids and the times kept in StatPrefs. A new server is started before each test and
 * stopped after it, so every test begins with an empty store. The server's routes decide what the
 * sync meets: 450 for a full store, 404 for an unknown memo, 401 for an unknown token.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.seedMemo;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.auth.AccountStore;
import app.auth.model.UserInfo;
import app.memo.Memo;
import app.memo.storage.MemoDAOImpl;
import app.memo.storage.MemoDatabase;
import app.network.HttpHeaders;
import app.network.HttpMethod;
import app.network.HttpRequestFactory;
import app.network.HttpResponse;
import app.network.HttpTransport;
import app.security.StatPrefs;
import jp.ixvibex.memostocker.sync.MemoUseCaseImpl;
import jp.ixvibex.memostocker.sync.SyncResult;
import kotlinx.coroutines.CoroutineScopeKt;
import memoserver.MemoServer;

@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
    private static final String USER = "bob@example.com";
    private MemoServer server;
    private UserInfo user;
    private final MemoDatabase database = new MemoDatabase(context());
    private final MemoDAOImpl dao = new MemoDAOImpl(context(), database);

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.addUser(USER, "pw");
        // Must follow addUser, because the login route answers 401 for an id that has no password.
        user = new AccountStore(context(), new HttpTransport()).login(USER, "pw");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private int sync() {
        return sync(new HttpTransport());
    }

    private int sync(HttpRequestFactory client) {
        MemoUseCaseImpl useCase = new MemoUseCaseImpl(context(), database, client, dao);
        // A one-slot array, because a lambda may only capture effectively final locals.
        SyncResult[] result = new SyncResult[1];
        useCase.runSync(CoroutineScopeKt.MainScope(), user, r -> result[0] = r);
        // runSync answers through the callback, so the main looper is run until it does. The
        // asserts read 0 as success and -1 as failure.
        waitFor(() -> result[0] != null);
        return result[0].getResultCode();
    }

    private static String serverIdOf(long id) {
        // Returns the key (the server id) of the row with this local id. A row never uploaded
        // gives null, and a missing row makes get() throw.
        SQLiteDatabase db = new MemoDatabase(context()).getReadableDatabase();
        return MemoDatabase.Companion.listRecordsModifiedAfter(db, -1).stream()
                .filter(m -> m.id == id).findFirst().get().key;
    }

    @Test
    public void downloadsEveryPageOfTenAndRemembersTheNewestTime() throws Exception {
        long newest = 0;
        for (int i = 0; i < 25; i++) {
            // putMemo stamps each memo with the server's rising clock, so the 25th memo is the
            // newest.
            newest = server.putMemo(USER, "memo " + i, "body").getLong("modified");
        }
        // In pages of ten, 25 memos take three requests, of 10, 10 and 5 rows.
        assertEquals(0, sync());
        assertEquals(25, dao.getAllRecords().size());
        assertEquals(newest, StatPrefs.getCheckedTime(context()));
        // a second sync fetches nothing new and keeps the time
        assertEquals(0, sync());
        assertEquals(25, dao.getAllRecords().size());
        assertEquals(newest, StatPrefs.getCheckedTime(context()));
    }

    @Test
    public void uploadsNewAndChangedMemosAndSavesTheirTime() throws Exception {
        JSONObject remote = server.putMemo(USER, "shared", "old");
        assertEquals(0, sync());
        long downloaded = dao.getAllRecords().get(0).getId();
        dao.updateBody(downloaded, "edited here");
        // Its time is five seconds ahead, so it is newer than every other row; the null serverId
        // marks it as never uploaded.
        long created = seedMemo("new here", "fresh", null, 0, System.currentTimeMillis() + 5000);
        assertEquals(0, sync());
        List<JSONObject> onServer = server.memosOf(USER);
        // Two, not three: the edit went out as a PUT, which changes the memo in place, and only
        // the new memo was appended.
        assertEquals(2, onServer.size());
        assertEquals("edited here", onServer.get(0).getString("body"));
        assertEquals(remote.getString("id"), serverIdOf(downloaded));
        assertEquals(onServer.get(1).getString("id"), serverIdOf(created));
        Memo last = dao.getRecord(created);
        assertEquals(dao.getAllRecords().get(1).getModifiedTime(), StatPrefs.getSavedTime(context()));
        assertEquals("fresh", last.getBody());
    }

    @Test
    public void aMemoGoneFromTheServerIsSkipped() throws Exception {
        // The server never gave out 999, so the PUT route answers 404 for it; that does not fail
        // the sync.
        long gone = seedMemo("gone", "body", "999", 0, 1000);
        long fresh = seedMemo("fresh", "body", null, 0, 2000);
        assertEquals(0, sync());
        assertEquals("999", serverIdOf(gone));
        assertEquals(1, server.memosOf(USER).size());
        assertEquals(server.memosOf(USER).get(0).getString("id"), serverIdOf(fresh));
    }

    @Test
    public void aFullServerFailsTheSyncAndKeepsWhatWasCreated() throws Exception {
        server.setMemoLimit(1);
        long first = seedMemo("first", "body", null, 0, 1000);
        long second = seedMemo("second", "body", null, 0, 2000);
        // The first create fills the store and the second meets 450, which fails the sync; the
        // first memo keeps its id.
        assertEquals(-1, sync());
        assertEquals(1, server.memosOf(USER).size());
        assertEquals(server.memosOf(USER).get(0).getString("id"), serverIdOf(first));
        assertNull(serverIdOf(second));
        // once there is room, only the refused memo is created
        server.setMemoLimit(10);
        assertEquals(0, sync());
        // The first memo was not created again, and downloading it back added no second row.
        assertEquals(2, server.memosOf(USER).size());
        assertEquals(2, dao.getAllRecords().size());
    }

    @Test
    public void anErrorAnswerToAnUploadStopsItAndKeepsWhatWasPushed() throws Exception {
        HttpTransport transport = new HttpTransport();
        int[] uploads = new int[1];
        // The second non-GET request of a run gets 500 without reaching the server; every other
        // request passes through.
        HttpRequestFactory secondUploadFails = (method, url, headers, body) ->
                method != HttpMethod.GET && ++uploads[0] == 2
                        ? new HttpResponse(500, new HttpHeaders(), "") : transport.request(method, url, headers, body);
        long created = seedMemo("created", "body", null, 0, 1000);
        long refused = seedMemo("refused", "body", null, 0, 2000);
        // a create answered with 500
        assertEquals(-1, sync(secondUploadFails));
        assertEquals(server.memosOf(USER).get(0).getString("id"), serverIdOf(created));
        assertNull(serverIdOf(refused));
        // an update answered with 500; nothing new to download
        StatPrefs.setCheckedTime(context(), 1L << 50);
        dao.updateBody(created, "changed");
        uploads[0] = 0;
        assertEquals(-1, sync(secondUploadFails));
        // The refused memo's create got through and the update of created did not, so the server
        // still holds body.
        assertEquals(server.memosOf(USER).get(1).getString("id"), serverIdOf(refused));
        assertEquals("body", server.memosOf(USER).get(0).getString("body"));
    }

    @Test
    public void aRefusedDownloadFailsTheSync() {
        // expired was never handed out at login, so userOf finds no user and every memo route
        // answers 401.
        user = new UserInfo(USER, "expired");
        seedMemo("local", "body", null, 0, 1000);
        assertEquals(-1, sync());
        // The sync fails with -1 and the local memo is not on the server; any upload with this
        // token would also meet 401.
        assertEquals(0, server.memosOf(USER).size());
    }

    @Test
    public void moreThanAPageOfMemosSharingOneTimeEndsTheDownload() throws Exception {
        for (int i = 0; i < 10; i++) {
            // putMemo returns the server's own stored object, so ten memos now share modified 5000
            // and fill a whole page of ten.
            server.putMemo(USER, "memo " + i, "body").put("modified", 5000);
        }
        long newest = server.putMemo(USER, "later", "body").getLong("modified");
        assertEquals(0, sync());
        assertEquals(11, dao.getAllRecords().size());
        assertEquals(newest, StatPrefs.getCheckedTime(context()));
    }

    @Test
    public void deleteRequestsAreSent() {
        HttpHeaders headers = new HttpHeaders();
        headers.add("authorization", "bearer " + user.getAccessToken());
        // No route handles DELETE, so an authorised request falls through to 404.
        HttpResponse response = new HttpTransport().request(HttpMethod.DELETE, server.url() + "/memo/api/1/memo/1", headers, "");
        assertEquals(404, response.getStatus());
    }
}
