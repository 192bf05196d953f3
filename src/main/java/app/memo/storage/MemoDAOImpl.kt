/*
 * Stores memos in the SQLite table "memo". Each public method opens a database from MemoDatabase,
 * hands it to a private helper, then closes it. Only saveRecord switches itself to Dispatchers.IO;
 * the others run on the caller's thread. Rows carry created and modified timestamps plus server_id
 * and server_time. New rows get server_time 0, and clearSyncedMemos deletes rows with a positive
 * server_time and zeroes two StatPrefs times.
 */
package app.memo.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.memo.Memo
import app.security.StatPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemoDAOImpl(
    private val context: Context,
    private val memoDb: MemoDatabase
) : RecordDao {

    /**
     * Returns null when no row has this id.
     */
    override fun getRecord(id: Long): Memo? {
        val db = memoDb.readableDatabase

        val memo = queryMemoById(db, id)

        db.close()

        return memo
    }

    override suspend fun saveRecord(title: String, body: String): Memo =
        withContext(Dispatchers.IO) {
            val db = memoDb.writableDatabase

            val memo = insertMemoRow(db, title, body)

            db.close()
            memo
        }

    /**
     * Returns memos ordered by modified time, oldest first, or an empty list when the table has no
     * rows.
     */
    override fun getAllRecords(): List<Memo> {
        val db = memoDb.readableDatabase

        val memos = queryAllMemos(db)

        db.close()

        return memos
    }

    override fun updateTitle(id: Long, title: String) {
        val db = memoDb.writableDatabase

        updateMemoTitle(db, id, title)

        db.close()
    }

    /**
     * The two StatPrefs times are zeroed only after the delete has run and the database is closed.
     */
    fun clearSyncedMemos() {
        val db = memoDb.writableDatabase

        deleteSyncedRows(db)

        db.close()
        // reset both stored times to zero
        StatPrefs.setSavedTime(context, 0)
        StatPrefs.setCheckedTime(context, 0)
    }

    override fun updateBody(id: Long, body: String) {
        val db = memoDb.writableDatabase

        updateMemoBody(db, id, body)

        db.close()
    }

    private fun deleteSyncedRows(db: SQLiteDatabase) {
        db.delete("memo", "server_time>0", null)
    }

    /**
     * Only the first matching row is read, and the two trailing Memo fields are set to 0 because
     * modified and server_time are not queried.
     */
    private fun queryMemoById(db: SQLiteDatabase, id: Long): Memo? {
        var memo: Memo? = null

        db.query(
            "memo",
            arrayOf(
                "_id",
                "title",
                "body",
                "size",
                "created"
            ),
            "_id=?",
            arrayOf(id.toString()),
            null,
            null,
            "created"
        )?.let { cursor ->
            if (cursor.moveToFirst()) {
                // Each index is valid because every column read here is named in the projection
                // above.
                val idIndex = cursor.getColumnIndex("_id")
                val titleIndex = cursor.getColumnIndex("title")
                val bodyIndex = cursor.getColumnIndex("body")
                val sizeIndex = cursor.getColumnIndex("size")
                val createdIndex = cursor.getColumnIndex("created")

                val memoId = cursor.getLong(idIndex)
                val title = cursor.getString(titleIndex)
                val body = cursor.getString(bodyIndex)
                val size = cursor.getLong(sizeIndex)
                val created = cursor.getLong(createdIndex)

                // Argument order matches queryAllMemos: id, created, title, body, size, modified
                // time, server time.
                memo = Memo(
                    memoId,
                    created,
                    title,
                    body,
                    size,
                    0,
                    0
                )
            }

            cursor.close()
        }

        return memo
    }

    /**
     * size is body.length, a UTF-16 char count, not bytes; for example, a body of "héllo" stores
     * 5.
     */
    private fun insertMemoRow(db: SQLiteDatabase, title: String, body: String): Memo {
        val contentValues = ContentValues()
        contentValues.put("type", 1)
        contentValues.put("created", System.currentTimeMillis())
        // A separate clock read, so created and modified can differ by a millisecond.
        contentValues.put("modified", System.currentTimeMillis())
        contentValues.put("server_id", 0)
        contentValues.put("server_time", 0)
        contentValues.put("title", title)
        contentValues.put("body", body)
        contentValues.put("size", body.length)

        // insert returns -1 on failure; the lookup below then finds no row, and the placeholder
        // Memo with id -1 is returned.
        val rowId = db.insert("memo", null, contentValues)

        var memo = Memo(
            -1,
            0,
            "",
            "",
            0,
            0,
            0
        )

        // Reads back the _id of the row just inserted by matching its rowid, limited to one row.
        val cursor = db.query(
            "memo",
            arrayOf(
                "_id"
            ),
            "rowid=?",
            arrayOf("$rowId"),
            null,
            null,
            null,
            "1"
        )
        cursor?.let {
            if (it.moveToFirst()) {
                val idIndex = it.getColumnIndex("_id")
                val id = it.getLong(idIndex)

                // The timestamps come from fresh clock reads, not from the stored row, so they can
                // be a few milliseconds later than the stored created and modified values.
                memo = Memo(
                    id,
                    System.currentTimeMillis(),
                    title,
                    body,
                    body.length.toLong(),
                    System.currentTimeMillis(),
                    0
                )
            }

            it.close()
        }

        return memo
    }

    private fun queryAllMemos(db: SQLiteDatabase): ArrayList<Memo> {
        val memos = ArrayList<Memo>()

        db.query(
            "memo",
            null,
            null,
            null,
            null,
            null,
            "modified asc"
        )?.let { cursor ->
            if (cursor.moveToFirst()) {
                // Sized from cursor.count so the list does not grow while rows are added.
                memos.ensureCapacity(cursor.count)

                val idIndex = cursor.getColumnIndex("_id")
                val titleIndex = cursor.getColumnIndex("title")
                val bodyIndex = cursor.getColumnIndex("body")
                val sizeIndex = cursor.getColumnIndex("size")
                val createdIndex = cursor.getColumnIndex("created")
                val modifiedAtIndex = cursor.getColumnIndex("modified")
                val serverModifiedAtIndex = cursor.getColumnIndex("server_time")

                // A do-while loop, because moveToFirst has already placed the cursor on the first
                // row.
                do {
                    val id = cursor.getLong(idIndex)
                    val title = cursor.getString(titleIndex)
                    val body = cursor.getString(bodyIndex)
                    val size = cursor.getLong(sizeIndex)
                    val created = cursor.getLong(createdIndex)
                    val modifiedAt = cursor.getLong(modifiedAtIndex)
                    val serverModifiedAt = cursor.getLong(serverModifiedAtIndex)

                    memos.add(
                        Memo(
                            id,
                            created,
                            title,
                            body,
                            size,
                            modifiedAt,
                            serverModifiedAt
                        )
                    )
                } while (cursor.moveToNext())

                cursor.close()
            } else {
                cursor.close()
            }
        }

        return memos
    }

    /**
     * Also refreshes size and modified; when no row has this id, nothing changes and no error is
     * raised.
     */
    private fun updateMemoBody(db: SQLiteDatabase, id: Long, body: String) {
        val contentValues = ContentValues()
        contentValues.put("modified", System.currentTimeMillis())
        contentValues.put("body", body)
        contentValues.put("size", body.length)

        db.update(
            "memo",
            contentValues,
            "_id=?",
            arrayOf(id.toString())
        )
    }

    /**
     * Only title and modified change here, so size still reflects the body.
     */
    private fun updateMemoTitle(db: SQLiteDatabase, id: Long, title: String) {
        val contentValues = ContentValues()
        contentValues.put("modified", System.currentTimeMillis())
        contentValues.put("title", title)

        db.update(
            "memo",
            contentValues,
            "_id=?",
            arrayOf(id.toString())
        )
    }
}
