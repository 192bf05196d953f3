/*
 * Declares memo access by id: reading one or all records, updating a body or title, and saving a
 * new record as a Kotlin suspend function whose Continuation receives the created Memo.
 */
package app.memo.storage;

import app.memo.Memo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RecordDao {

    public static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    void updateBody(long id, String body);

    void updateTitle(long id, String title);

    Object saveRecord(String title, String body, Continuation<? super Memo> continuation);

    Memo getRecord(long id);

    List<Memo> getAllRecords();
}
