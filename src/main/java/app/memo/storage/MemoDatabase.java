/*
 * Stores memos in one SQLite table, "memo", inside "memo.db", through an SQLiteOpenHelper that
 * creates the table on first open. Each row keeps server sync data (server_id, server_time) beside
 * the memo's local fields. deleteRecord and the companion helpers all take an already-open
 * SQLiteDatabase from the caller, so opening, transactions and closing stay with the caller.
 * insertRecord adds rows, updateRecordBody applies local edits and updateServerFields writes
 * server bookkeeping. listRecordsModifiedAfter reads back rows changed since a timestamp, and
 * findRecordIdByServerId maps a server key to a local row id.
 */
package app.memo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.memo.MemoData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemoDatabase extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * SQLiteOpenHelper calls onUpgrade when this value exceeds the version stored in memo.db.
     */
    private static int DATABASE_VERSION = 1;
    /**
     * Must stay declared above CREATE_SQL and DELETE_SQL: static fields initialize in source
     * order, and those strings call getTableName() while being built, so they would contain "null"
     * if this were still unset.
     */
    private static String TABLE_NAME = "memo";
    private static String CREATE_SQL = (
        "create table "
            + getTableName()
            + "(_id integer primary key autoincrement, "
            + "type integer, "
            + "parent integer, "
            + "created integer, "
            + "modified integer, "
            + "server_id integer, "
            + "server_time integer, "
            + "title text, "
            + "body text, "
            + "size integer" +
            ")");
    /**
     * Written to the "type" column of every row that insertRecord adds.
     */
    private static int recordType = 1;
    private static String DELETE_SQL = "delete from " + getTableName() + " where _id=?";

    public static final String getTableName() {
        return TABLE_NAME;
    }

    public static final int getRecordType() {
        return recordType;
    }

    /**
     * SQLiteOpenHelper runs this only when memo.db is first created, so later changes to
     * CREATE_SQL do not reach an existing file.
     */
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL(CREATE_SQL);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
    }

    public MemoDatabase(Context context) {
        super(context, "memo.db", null, DATABASE_VERSION);
    }

    /**
     * Deletes the row with this _id; an id with no row deletes nothing and raises no error.
     */
    public final void deleteRecord(SQLiteDatabase db, long id) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        Object[] bindArgs = {Long.valueOf(id)};
        db.execSQL(DELETE_SQL, bindArgs);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores size as the body's length in chars, so "abc" gives 3; body must be non-null or
         * length() throws. The modified argument fills "modified", while memoData.modifiedTime
         * goes to "server_time".
         */
        public final void insertRecord(SQLiteDatabase db, MemoData memoData, long modified) {
            Intrinsics.checkParameterIsNotNull(db, "db");
            Intrinsics.checkParameterIsNotNull(memoData, "record");
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", Integer.valueOf(recordType));
            contentValues.put("title", memoData.title);
            contentValues.put("body", memoData.body);
            contentValues.put("size", Integer.valueOf(memoData.body.length()));
            contentValues.put("created", Long.valueOf(memoData.createdTime));
            contentValues.put("modified", Long.valueOf(modified));
            contentValues.put("server_id", memoData.key);
            contentValues.put("server_time", Long.valueOf(memoData.modifiedTime));
            db.insert(getTableName(), null, contentValues);
        }

        /**
         * Returns rows whose "modified" is strictly greater than since, oldest change first: with
         * since 100 and rows at 100, 150 and 120, it yields 120 then 150. The "type", "parent" and
         * "server_time" columns are not read back.
         */
        public final List<MemoData> listRecordsModifiedAfter(SQLiteDatabase db, long since) {
            Intrinsics.checkParameterIsNotNull(db, "db");
            // Bound as text; the column's integer affinity makes SQLite compare it as a number.
            String[] selectionArgs = {String.valueOf(since)};
            Cursor query = db.query(getTableName(), null, "modified>?", selectionArgs, null, null, "modified asc");
            if (query != null) {
                // With no matching rows this closes the cursor and returns an empty list, and a
                // null cursor also gives an empty list below.
                if (!query.moveToFirst()) {
                    query.close();
                    return new ArrayList<>();
                }
                ArrayList<MemoData> arrayList = new ArrayList<>(query.getCount());
                int idIndex = query.getColumnIndex("_id");
                int createdIndex = query.getColumnIndex("created");
                int titleIndex = query.getColumnIndex("title");
                int bodyIndex = query.getColumnIndex("body");
                int sizeIndex = query.getColumnIndex("size");
                int modifiedIndex = query.getColumnIndex("modified");
                int serverIdIndex = query.getColumnIndex("server_id");
                do {
                    long id = query.getLong(idIndex);
                    long created = query.getLong(createdIndex);
                    String title = query.getString(titleIndex);
                    String body = query.getString(bodyIndex);
                    long size = query.getLong(sizeIndex);
                    long modified = query.getLong(modifiedIndex);
                    String serverId = query.getString(serverIdIndex);
                    MemoData memoData = new MemoData(id, title, body, size, created, modified, 0L);
                    memoData.key = serverId;
                    arrayList.add(memoData);
                } while (query.moveToNext());
                query.close();
                return arrayList;
            }
            return new ArrayList<>();
        }

        /**
         * Targets the row by the id argument, not memoData.id, and leaves created, type and
         * server_id as they were.
         */
        public final void updateRecordBody(SQLiteDatabase db, long id, MemoData memoData, long modified) {
            Intrinsics.checkParameterIsNotNull(db, "db");
            Intrinsics.checkParameterIsNotNull(memoData, "record");
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", memoData.title);
            contentValues.put("body", memoData.body);
            contentValues.put("size", Integer.valueOf(memoData.body.length()));
            contentValues.put("modified", Long.valueOf(modified));
            contentValues.put("server_time", Long.valueOf(memoData.modifiedTime));
            String[] whereArgs = {String.valueOf(id)};
            db.update(getTableName(), contentValues, "_id=?", whereArgs);
        }

        /**
         * Targets memoData.id; here memoData.modifiedTime fills "modified" and serverModifiedTime
         * fills "server_time".
         */
        public final void updateServerFields(SQLiteDatabase db, MemoData memoData) {
            Intrinsics.checkParameterIsNotNull(db, "db");
            Intrinsics.checkParameterIsNotNull(memoData, "record");
            ContentValues contentValues = new ContentValues();
            contentValues.put("modified", Long.valueOf(memoData.modifiedTime));
            contentValues.put("server_id", memoData.key);
            contentValues.put("server_time", Long.valueOf(memoData.serverModifiedTime));
            String[] whereArgs = {String.valueOf(memoData.id)};
            db.update(getTableName(), contentValues, "_id=?", whereArgs);
        }

        /**
         * Returns a MemoData carrying only the _id, or null when no row has this server id; with
         * several matches, ordering by created makes the earliest-created row win.
         */
        public final MemoData findRecordIdByServerId(SQLiteDatabase db, String serverId) {
            Intrinsics.checkParameterIsNotNull(db, "db");
            Intrinsics.checkParameterIsNotNull(serverId, "serverId");
            String[] columns = {"_id"};
            String[] selectionArgs = {serverId};
            Cursor query = db.query(getTableName(), columns, "server_id=?", selectionArgs, null, null, "created");
            MemoData memoData = null;
            if (query != null) {
                if (query.moveToFirst()) {
                    memoData = new MemoData(query.getLong(query.getColumnIndex("_id")), null, null, 0L, 0L, 0L, 0L);
                }
                query.close();
            }
            return memoData;
        }
    }
}
