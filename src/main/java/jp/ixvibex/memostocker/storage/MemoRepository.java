/*
 * getMemos returns memos directly, while fetch reports a memo or an int error code through
 * RepositoryCallback.
 */
package jp.ixvibex.memostocker.storage;

import java.util.List;

public interface MemoRepository {

    interface RepositoryCallback {

        void onMemo(MemoRecord memoRecord);

        void onError(int code);
    }

    List<MemoRecord> getMemos();

    void fetch(String token, String productId, RepositoryCallback callback);
}
