package jp.ixvibex.memostocker.f.sync;

import app.memo.Memo;
import app.auth.model.UserInfo;

import kotlinx.coroutines.s;

public interface SyncService {

    interface SyncListener {

        void onResult(SyncResult result);
    }

    /**
     * The outcome is reported through the listener as a SyncResult, not returned.
     */
    void runSync(s parent, UserInfo user, SyncListener listener);

    Object countDirty(long serverTime, String user, e.p.c_2<? super Integer> continuation);

    Object countUnsynced(long greaterThanRev, String user, e.p.c_2<? super Integer> continuation);

    Object fetchRemote(String user, String authToken, e.p.c_2<? super Memo> continuation);

    /**
     * Holds one shared INSTANCE, and the private constructor blocks any others.
     */
    final class Default {
        static final Default INSTANCE = new Default();

        private Default() {
        }
    }
}
