package jp.ixvibex.memostocker.sync

import android.content.Context
import app.memo.storage.MemoDatabase
import app.memo.storage.RecordDao
import app.auth.model.UserInfo
import app.memo.Memo
import app.memo.MemoData
import app.network.HttpHeaders
import app.network.HttpMethod
import app.network.HttpRequestFactory
import app.security.StatPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class MemoUseCaseImpl(
    private val context: Context,
    private val database: MemoDatabase,
    private val client: HttpRequestFactory,
    private val memoDao: RecordDao
) : SyncService {

    private val memoTable = MemoDatabase.Companion(null)

    private fun fetchRemotePage(user: UserInfo,
                                edge: Long): List<MemoData> {
        val url = "https://memo.example/memo/api/1/memo?limit=10&startTime=$edge"
        val header = HttpHeaders()
        header.add("authorization", "bearer ${user.accessToken}")

        // fetch data
        val response = client.request(HttpMethod.GET, url, header, "")

        // Any status but 200 throws, which ends the launched sync as a failure before anything is
        // saved.
        if (response.status != 200) {
            throw Exception("wrong status code ${response.status}")
        }

        val jsonResponse = JSONObject(response.body)
        val entryArray = jsonResponse.getJSONArray("results")
        val fetched = mutableListOf<MemoData>()
        for (i in 0 until entryArray.length()) {
            try {
                val entry = entryArray.getJSONObject(i)
                val key = entry.getString("id")
                val title = entry.getString("title")
                val body = entry.getString("body")
                val created = entry.getLong("created")
                val modified = entry.getLong("modified")
                fetched.add(MemoData(key, title, body, created, modified))
            } catch (e: JSONException) {
                continue
            }
        }

        return fetched.toList()
    }

    private fun fetchAllRemote(user: UserInfo,
                               edge: Long): List<MemoData> {
        val result = mutableListOf<MemoData>()
        // Starting one past the stored time skips records already seen at exactly that time.
        var since = edge + 1
        while (true) {
            // pages of 10; the next page starts at the latest modified time seen
            val fetched = fetchRemotePage(user, since)
            result.addAll(fetched)
            // The page size of 10 must match limit=10 in the request URL; a shorter page is taken
            // as the last one.
            if (fetched.size < 10) {
                break
            } else {
                // Later pages start at the latest time itself, not one past it, so records sharing
                // that time can arrive twice; saveLocalRecords updates them by server id instead
                // of adding them again. A full page that all shares the start time would come back
                // unchanged, so the next page then starts one past it.
                val latest = fetched.maxByOrNull { it.modifiedTime }?.modifiedTime ?: break
                since = if (latest > since) latest else since + 1
            }
        }

        return result
    }

    private fun saveLocalRecords(records: List<MemoData>, edge: Long) {
        val db = database.writableDatabase
        try {
            db.beginTransaction()
            for (record in records) {
                // Matching on server id turns a repeated download into an update rather than a
                // second row.
                val local = memoTable.findRecordIdByServerId(db, record.key)

                if (local == null) {
                    memoTable.insertRecord(db, record, edge)
                } else {
                    memoTable.updateRecordBody(db, local.id, record, edge)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun readLocalRecords(edge: Long): List<MemoData> {
        val db = database.writableDatabase
        return memoTable.listRecordsModifiedAfter(db, edge)
    }

    private fun pushRecord(user: UserInfo,
                           record: MemoData): Int {
        val key = record.key
        // A null or "0" server id means the record has not been created remotely, so it is posted.
        return if (key == null || key == "0") {
            createRemote(user, record)
        } else {
            updateRemote(user, record)
        }
    }

    private fun createRemote(user: UserInfo,
                             record: MemoData): Int {
        val url = "https://memo.example/memo/api/1/memo"
        val header = HttpHeaders()
        header.add("authorization", "bearer ${user.accessToken}")
        val content = toJsonObject(record).toString()

        // post data
        val response = client.request(HttpMethod.POST, url, header, content)

        // Any status but 200, such as 450, is a failure here, and it makes mergeRecords stop.
        return if (response.status != 200) {
            -1
        } else {
            val jsonResponse = JSONObject(response.body)
            val key = jsonResponse.getString("id")
            val modified = jsonResponse.getLong("modified")
            // Writing the new id and time back onto the record lets mergeRecords persist them
            // through updateServerFields.
            record.key = key
            record.serverModifiedTime = modified
            0
        }
    }

    private fun updateRemote(user: UserInfo,
                             record: MemoData): Int {
        val url = "https://memo.example/memo/api/1/memo/${record.key}"
        val header = HttpHeaders()
        header.add("authorization", "bearer ${user.accessToken}")
        val content = toJsonObject(record).toString()

        // put data
        val response = client.request(HttpMethod.PUT, url, header, content)

        // -2 leaves the local row as it is, and mergeRecords moves on to the next record; -1 for
        // any other status but 200 makes it stop.
        return if (response.status == 404) {
            // not found on the server
            -2
        } else if (response.status != 200) {
            -1
        } else {
            val jsonResponse = JSONObject(response.body)
            val modified = jsonResponse.getLong("modified")
            record.serverModifiedTime = modified
            0
        }
    }

    private fun mergeRecords(user: UserInfo, locals: List<MemoData>): UploadResult {
        val db = database.writableDatabase
        try {
            db.beginTransaction()
            // Holds the modified time of the last successfully pushed record in list order, which
            // is not necessarily the largest.
            var latest = 0L
            for (local in locals) {
                val code = pushRecord(user, local)
                if (code == 0) {
                    memoTable.updateServerFields(db, local)
                    latest = local.modifiedTime
                } else if (code == -1) {
                    // stop, keeping the server fields of the records pushed so far
                    db.setTransactionSuccessful()
                    return UploadResult(false, latest)
                }
            }
            db.setTransactionSuccessful()
            return UploadResult(true, latest)
        } finally {
            db.endTransaction()
        }
    }

    private fun toJsonObject(record: MemoData): JSONObject {
        val json = JSONObject()
        json.put("title", record.title)
        json.put("body", record.body)
        json.put("created", record.createdTime)
        return json
    }

    override fun runSync(scope: CoroutineScope, user: UserInfo,
                         listener: SyncService.SyncListener) {
        // A failed request or an unreadable answer ends the sync and is reported as a failure.
        scope.launch(CoroutineExceptionHandler { _, _ -> listener.onResult(SyncResult(-1)) }) {
            // first, download remote data
            val checkTime = StatPrefs.getCheckedTime(context)
            val downloadTime = StatPrefs.getSavedTime(context)
            val fetched = withContext(Dispatchers.IO) {
                fetchAllRemote(user, checkTime)
            }
            withContext(Dispatchers.IO) {
                saveLocalRecords(fetched, downloadTime)
            }

            // update checked time if there is updated records
            val maxModifiedTime = fetched.maxByOrNull { it.modifiedTime }?.modifiedTime ?: 0L
            // The checked time stays put when nothing was fetched, so the next sync starts from
            // the same point.
            if (maxModifiedTime > 0L) {
                StatPrefs.setCheckedTime(context, maxModifiedTime)
            }

            // then, upload local change data
            val changed = withContext(Dispatchers.IO) {
                readLocalRecords(downloadTime)
            }
            val result = withContext(Dispatchers.IO) {
                mergeRecords(user, changed)
            }

            // update uploaded time if there is updated records
            if (result.uploadedModifiedTime > 0L) {
                StatPrefs.setSavedTime(context, result.uploadedModifiedTime)
            }

            val syncResult = if (result.isSuccess) {
                SyncResult(0)
            } else {
                SyncResult(-1)
            }
            listener.onResult(syncResult)
        }


    }

    override suspend fun saveMemo(title: String?, body: String?): Memo {
        return memoDao.saveRecord(title, body)
    }

    override suspend fun updateTitle(id: Long, title: String?): Int {
        // Returns -2 when no local record has this id; updateBody returns -1 for the same case.
        return if (memoDao.getRecord(id) != null) {
            memoDao.updateTitle(id, title)
            0
        } else {
            -2
        }
    }

    override suspend fun updateBody(id: Long, body: String?): Int {
        return if (memoDao.getRecord(id) != null) {
            memoDao.updateBody(id, body)
            0
        } else {
            -1
        }
    }
}
