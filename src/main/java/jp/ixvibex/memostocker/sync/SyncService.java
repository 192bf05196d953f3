/*
 * Sync contract: runSync works under a parent CoroutineScope for a user and reports a SyncResult
 * to a listener. updateBody, updateTitle and saveMemo take a Continuation and resume it with an
 * Integer or the saved Memo.
 */
package jp.ixvibex.memostocker.sync;

import app.memo.Memo;
import app.auth.model.UserInfo;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public interface SyncService {

    interface SyncListener {

        void onResult(SyncResult result);
    }

    void runSync(CoroutineScope parent, UserInfo user, SyncListener listener);

    Object updateBody(long id, String body, Continuation<? super Integer> continuation);

    Object updateTitle(long id, String title, Continuation<? super Integer> continuation);

    Object saveMemo(String title, String body, Continuation<? super Memo> continuation);

    final class Default {
        static final Default INSTANCE = new Default();

        private Default() {
        }
    }
}
