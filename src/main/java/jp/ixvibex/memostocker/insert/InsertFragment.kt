/*
 * Saves shared text as a memo: at startup it either asks for a title for a new memo, renames an
 * existing memo, or replaces an existing memo's body, and then finishes the host activity with the
 * outcome. onCreate must run first to fill the lateinit fields from the arguments.
 * onActivityCreated then builds the sync use case from the activity-scoped MemoServiceViewModel
 * and picks a path. Title dialogs answer through onActivityResult, keyed by request code, which
 * saves or renames in a main-thread coroutine, sets an OK result with the id and title, shows a
 * toast and finishes.
 */
package jp.ixvibex.memostocker.insert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.memo.service.MemoServiceViewModel
import jp.ixvibex.memostocker.R
import jp.ixvibex.memostocker.android.dialog.InputDialogFragment
import jp.ixvibex.memostocker.sync.MemoUseCaseImpl
import jp.ixvibex.memostocker.sync.SyncService
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InsertFragment : Fragment() {

    /**
     * -1 means no existing memo was passed, which sends onActivityCreated to the new-memo path
     * unless the action is the title update.
     */
    private var memoId: Long = -1L
    private lateinit var action: String
    private lateinit var mText: String
    /**
     * Assigned in onActivityCreated before any dialog is shown, so onActivityResult can use it; if
     * the activity is null there, it stays unset.
     */
    private lateinit var useCase: SyncService

    companion object {
        fun newInstance(action: String, memoId: Long, text: String): InsertFragment {
            return InsertFragment().apply {
                arguments = Bundle().apply {
                    putString("action", action)
                    putLong("memoId", memoId)
                    putString("text", text)
                }
            }
        }
    }

    /**
     * Opens the title input prefilled with the current date and time in the default locale's
     * medium format; a null fragment manager means nothing is shown.
     */
    private fun showInsertDialog() {
        val fm = fragmentManager
        if (fm == null) {
            return
        }
        val now = Date()
        val formatter = SimpleDateFormat.
            getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM)
        val date = formatter.format(now)
        InputDialogFragment.factory.newInstance(this,
                REQUEST_CODE_INSERT,
                date
        ).show(fm, "")
    }

    /**
     * Shows the same dialog as showInsertDialog, but its request code sends the answer to the
     * rename branch of onActivityResult instead of creating a memo.
     */
    private fun showUpdateTitleDialog() {
        val fm = fragmentManager
        if (fm == null) {
            return
        }
        val now = Date()
        val formatter = SimpleDateFormat.
                getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM)
        val date = formatter.format(now)
        InputDialogFragment.factory.newInstance(this,
                REQUEST_CODE_UPDATE_TITLE,
                date
        ).show(fm, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_INSERT -> {
                // Any result other than OK, including a cancelled dialog, closes the activity with
                // nothing saved.
                if (resultCode != Activity.RESULT_OK) {
                    activity?.finish()
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        val title = data!!.getStringExtra(Intent.EXTRA_TEXT)
                        // The new memo gets the entered title and the text from the arguments, and
                        // its returned id is passed back so the caller can refer to the stored
                        // memo.
                        val memo = useCase.saveMemo(title, mText)
                        val output = Intent().apply {
                            putExtra("jp.ixvibex.memostocker.extra.id", memo.id)
                            putExtra(Intent.EXTRA_TITLE, title)
                        }
                        activity?.setResult(Activity.RESULT_OK, output)
                        Toast.makeText(activity, getString(R.string.save_finished), Toast.LENGTH_SHORT).show()
                        activity?.finish()
                    }
                }
            }
            REQUEST_CODE_UPDATE_TITLE -> {
                if (resultCode != Activity.RESULT_OK) {
                    activity?.finish()
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        val title = data!!.getStringExtra(Intent.EXTRA_TEXT)
                        useCase.updateTitle(memoId, title)
                        val output = Intent().apply {
                            // Renaming keeps the memo's identity, so the id from the arguments is
                            // returned unchanged.
                            putExtra("jp.ixvibex.memostocker.extra.id", memoId)
                            putExtra(Intent.EXTRA_TITLE, title)
                        }
                        activity?.setResult(Activity.RESULT_OK, output)
                        Toast.makeText(activity, getString(R.string.save_finished), Toast.LENGTH_SHORT).show()
                        activity?.finish()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val act = activity ?: return
        // The ViewModel is scoped to the activity, so the database, transport and DAO are shared
        // with anything else using that activity's store.
        val vm = ViewModelProviders.of(act).get(MemoServiceViewModel::class.java)
        val dao = vm.memoDao
        useCase = MemoUseCaseImpl(act, vm.memoDb, vm.httpTransport, dao)
        // The action is checked first, so a title update runs even when memoId is -1.
        if (action == "jp.ixvibex.memostocker.action.update_title") {
            showUpdateTitleDialog()
        }
        else {
            if (memoId == -1L) {
                showInsertDialog()
            }
            else {
                GlobalScope.launch(Dispatchers.Main) {
                    val result = useCase.updateBody(memoId, mText)
                    // -1 asks for a title as for a new memo and 0 closes the activity. Any other
                    // result leaves the screen open.
                    when (result) {
                        -1 -> showInsertDialog()
                        0 -> act.finish()
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set, as newInstance does, and must hold an action; a missing memoId
        // becomes -1 and a missing text becomes an empty string.
        arguments!!.apply {
            action = getString("action")!!
            memoId = getLong("memoId", -1L)
            mText = getString("text", "")
        }
    }
}

private const val REQUEST_CODE_INSERT = 1000
private const val REQUEST_CODE_UPDATE_TITLE = 1001
