/*
 * Holds the memo list and the latest sync result for the list screen. loadMemos reads every record
 * from a RecordDao and sets the list. runUseCase starts a sync in viewModelScope, which is
 * cancelled when the view model is cleared, and posts each SyncResult the listener receives.
 */
package jp.ixvibex.memostocker.page.memo.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.memo.storage.RecordDao;
import app.memo.Memo;
import app.auth.model.UserInfo;

import java.util.List;

import jp.ixvibex.memostocker.sync.SyncResult;
import jp.ixvibex.memostocker.sync.SyncService;

public final class MemoListViewModel extends ViewModel {
    public MemoListViewModel() {

    }

    public final void loadMemos(RecordDao dao) {

        List<Memo> memoList = dao.getAllRecords();

        // setValue requires loadMemos to run on the main thread.
        this.memoList.setValue(memoList);
    }

    public final void runUseCase(SyncService useCase,UserInfo info) {
        useCase.runSync(ViewModelKt.getViewModelScope(this), info, new SyncService.SyncListener() {
            @Override
            public void onResult(SyncResult result) {
                // postValue lets the listener be called from a background thread.
                MemoListViewModel.this.getResult().postValue(result);
            }
        });
    }

    public final MutableLiveData<List<Memo>> getMemoList() {
        return this.memoList;
    }

    public final MutableLiveData<SyncResult> getResult() {
        return this.result;
    }


    private final MutableLiveData<List<Memo>> memoList;
    private final MutableLiveData<SyncResult> result;

    {
        memoList = new MutableLiveData<>();
        this.result = new MutableLiveData<>();
    }

}
