/*
 * Checks the storage layer directly: the MemoDatabase companion queries for rows changed after a
 * time and for a server id, and the MemoDAOImpl calls that clear synced memos and update a single
 * memo. Rows are seeded through TestSupport with a title, a body, a server id and two times; the
 * last is the modification time that the queries compare against.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.seedMemo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.memo.Memo;
import app.memo.MemoData;
import app.memo.storage.MemoDAOImpl;
import app.memo.storage.MemoDatabase;
import app.security.StatPrefs;

@RunWith(RobolectricTestRunner.class)
public class MemoStorageTest {
    @Test
    public void changedSinceIsStrictAndOldestFirst() {
        // Seeded out of order at 2000, 1000 and 3000. After 1000, only b and c qualify, in
        // ascending time, because a row at exactly the given time is excluded; no row is later
        // than 3000.
        seedMemo("b", "", null, 0, 2000);
        seedMemo("a", "", null, 0, 1000);
        seedMemo("c", "", null, 0, 3000);
        SQLiteDatabase db = new MemoDatabase(context()).getReadableDatabase();
        List<MemoData> changed = MemoDatabase.Companion.listRecordsModifiedAfter(db, 1000);
        assertEquals(2, changed.size());
        assertEquals("b", changed.get(0).title);
        assertEquals("c", changed.get(1).title);
        assertEquals(0, MemoDatabase.Companion.listRecordsModifiedAfter(db, 3000).size());
    }

    @Test
    public void serverIdLookupFindsTheEarliestRowOrNothing() {
        // Both rows share server id s1, and the lookup must return the one inserted first; an
        // unknown id gives null.
        long first = seedMemo("first", "", "s1", 10, 1000);
        seedMemo("second", "", "s1", 20, 2000);
        SQLiteDatabase db = new MemoDatabase(context()).getReadableDatabase();
        assertEquals(first, MemoDatabase.Companion.findRecordIdByServerId(db, "s1").id);
        assertNull(MemoDatabase.Companion.findRecordIdByServerId(db, "s2"));
    }

    @Test
    public void clearingSyncedMemosKeepsLocalOnesAndResetsTheTimes() {
        seedMemo("local", "", null, 0, 1000);
        seedMemo("synced", "", "s1", 500, 2000);
        StatPrefs.setSavedTime(context(), 2000);
        StatPrefs.setCheckedTime(context(), 500);
        MemoDAOImpl dao = new MemoDAOImpl(context(), new MemoDatabase(context()));
        // Only the row with a server id is removed, and both times stored in StatPrefs are reset
        // to 0.
        dao.clearSyncedMemos();
        List<Memo> left = dao.getAllRecords();
        assertEquals(1, left.size());
        assertEquals("local", left.get(0).getTitle());
        assertEquals(0, StatPrefs.getSavedTime(context()));
        assertEquals(0, StatPrefs.getCheckedTime(context()));
    }

    @Test
    public void updatesTouchOnlyTheirMemoAndAnUnknownIdIsNoMemo() {
        long id = seedMemo("title", "body", null, 0, 1000);
        long other = seedMemo("other", "same", null, 0, 2000);
        MemoDAOImpl dao = new MemoDAOImpl(context(), new MemoDatabase(context()));
        // Each update changes only the given id, so the other memo's body stays; an id with no row
        // (99) reads back as null.
        dao.updateBody(id, "longer body");
        dao.updateTitle(id, "new title");
        Memo memo = dao.getRecord(id);
        assertEquals("new title", memo.getTitle());
        assertEquals("longer body", memo.getBody());
        assertEquals("same", dao.getRecord(other).getBody());
        assertNull(dao.getRecord(99));
    }
}
