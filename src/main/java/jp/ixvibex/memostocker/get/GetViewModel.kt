/*
 * Keeps a list of memos in LiveData, filled by load, which reads every record from the given DAO
 * in a coroutine tied to the ViewModel.
 */
package jp.ixvibex.memostocker.get

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.memo.Memo
import app.memo.storage.RecordDao
import kotlinx.coroutines.launch

class GetViewModel : ViewModel() {
    val memos: MutableLiveData<List<Memo>> = MutableLiveData()

    fun load(dao: RecordDao) {
        viewModelScope.launch { memos.value = dao.getAllRecords() }
    }
}
