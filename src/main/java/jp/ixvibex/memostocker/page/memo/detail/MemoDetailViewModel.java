/*
 * Loads one memo by id from a RecordDao and exposes it as LiveData for the detail screen to
 * observe.
 */
package jp.ixvibex.memostocker.page.memo.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.memo.storage.RecordDao;
import app.memo.Memo;

public final class MemoDetailViewModel extends ViewModel {
    public MemoDetailViewModel() {

    }

    public final void loadMemo(RecordDao dao, long memoId) {

        Memo memo = dao.getRecord(memoId);

        // setValue delivers synchronously, so loadMemo must be called on the main thread.
        this.memo.setValue(memo);
    }

    public final MutableLiveData<Memo> getMemo() {
        return this.memo;
    }

    private final MutableLiveData<Memo> memo;

    {
        this.memo = new MutableLiveData<>();
    }


}
