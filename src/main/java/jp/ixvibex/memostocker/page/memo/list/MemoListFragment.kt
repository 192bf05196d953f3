/*
 * Shows the stored memos in a list and runs the sync and startup prompts around it. onCreateView
 * builds the RecyclerView and adapter. onActivityCreated then takes the activity-scoped
 * MemoServiceViewModel and this fragment's MemoListViewModel, builds the sync use case and wires
 * observers and toolbar, so those lateinit fields are set before onStart and onResume use them. On
 * each resume checkAppStatus may show one dialog under the shared "dialog" tag, and dialog answers
 * come back through onActivityResult, told apart by the two request codes in the companion.
 */
package jp.ixvibex.memostocker.page.memo.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ToolbarHost
import app.analytics.ScreenName
import app.auth.model.UserInfo
import app.memo.Memo
import app.memo.service.MemoServiceViewModel
import app.analytics.Tracker
import app.security.StatPrefs
import jp.ixvibex.memostocker.R
import jp.ixvibex.memostocker.android.dialog.MessageDialogFragment
import jp.ixvibex.memostocker.android.subscription.SubscriptionDbHelper
import jp.ixvibex.memostocker.android.subscription.SubscriptionRepository
import jp.ixvibex.memostocker.android.version.UpdateChecker
import jp.ixvibex.memostocker.android.version.VersionCodeReader
import jp.ixvibex.memostocker.sync.MemoUseCaseImpl
import jp.ixvibex.memostocker.sync.SyncResult
import jp.ixvibex.memostocker.sync.SyncService
import jp.ixvibex.memostocker.main.MainActivity

class MemoListFragment : Fragment() {

    private lateinit var adapter: MemoListAdapter

    private lateinit var vm: MemoListViewModel

    private lateinit var appVM: MemoServiceViewModel

    private lateinit var recycler: RecyclerView

    private lateinit var useCase: SyncService

    private var subscriptionDbHelper: SubscriptionDbHelper? = null

    private lateinit var analyticsAPI: Tracker

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_item_list, container, false)
        recycler = rootView.findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.VERTICAL, false)
        adapter = MemoListAdapter(inflater, itemClickListener)
        // itemClickListener reads getItemId as the memo id it navigates with.
        adapter.setHasStableIds(true)
        recycler.adapter = adapter
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only a RESULT_OK answer stores anything; a cancelled dialog or a failed package
            // lookup leaves StatPrefs unchanged.
            REQUEST_UPDATE -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val activity = activity ?: return
                val packageInfo = try {
                    activity.packageManager.getPackageInfo(activity.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    return
                } ?: return
                StatPrefs.setCount(activity, packageInfo.versionCode)
            }
            // The enable flag is written only on RESULT_OK, but askAnalyticsKey becomes true for
            // any answer. For example, a cancelled dialog leaves enableAnalyticsKey as it was, and
            // checkAppStatus stops asking.
            AgreeAnalyticsReportRequest -> {
                val activity = activity ?: return
                val editor = activity.getSharedPreferences(
                    MainActivity.Prefs.keys.statPrefName,
                    Context.MODE_PRIVATE
                )
                    .edit()
                if (resultCode == Activity.RESULT_OK) {
                    val checked = data?.getBooleanExtra("checked", false) ?: false
                    editor.putBoolean(MainActivity.Prefs.keys.enableAnalyticsKey, checked)
                }
                editor.putBoolean(MainActivity.Prefs.keys.askAnalyticsKey, true)
                editor.apply()

                // The consent dialog still holds the "dialog" tag while its answer arrives, so it
                // is removed first. Shown here without the isUpdateRequired check that
                // checkAppStatus applies.
                (fragmentManager?.findFragmentByTag("dialog") as? DialogFragment)?.dismissAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
                showUpdateDialog()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        // appVM is shared by everything scoped to the same activity, while vm belongs to this
        // fragment alone.
        appVM = ViewModelProviders.of(activity).get(MemoServiceViewModel::class.java)
        vm = ViewModelProviders.of(this).get(MemoListViewModel::class.java)

        analyticsAPI = appVM.tracker

        // One use case per activity creation, built on the shared database, transport and DAO from
        // appVM.
        useCase = MemoUseCaseImpl(activity.applicationContext, appVM.memoDb, appVM.httpTransport, appVM.memoDao)

        observeData()
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dbHelper = SubscriptionDbHelper(activity!!.applicationContext)
        subscriptionDbHelper = dbHelper
        SubscriptionRepository(dbHelper)
    }

    override fun onResume() {
        super.onResume()

        analyticsAPI.trackScreen(ScreenName.MEMO_LIST)
        // Runs on every resume, so the install, consent or update prompt returns until its
        // condition is met.
        checkAppStatus()
    }

    override fun onStart() {
        super.onStart()

        // Memos are reloaded on each start, so edits made on other screens appear when the user
        // returns.
        vm.loadMemos(appVM.memoDao)
    }

    private val itemClickListener = View.OnClickListener { view ->
        val itemPosition = recycler.getChildAdapterPosition(view)
        val memoId = adapter.getItemId(itemPosition)
        val args = Bundle()
        args.putLong("id", memoId)

        Navigation.findNavController(view).navigate(R.id.action_list_to_view, args)
    }

    private fun setupToolbar() {
        // Does nothing unless the host activity implements ToolbarHost. Clearing the menu before
        // inflating keeps repeated calls from doubling the items.
        val hostActivity = activity as? ToolbarHost ?: return
        val toolbar = hostActivity.toolbar
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_main)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.itemId == R.id.action_sync) {
                    sync()
                    return true
                }
                return false
            }
        })
    }

    private fun observeData() {
        vm.memoList.observe(viewLifecycleOwner, object : Observer<List<Memo>> {
            override fun onChanged(memoList: List<Memo>?) {
                adapter.submitList(memoList)
                adapter.notifyDataSetChanged()
            }
        })
        vm.result.observe(viewLifecycleOwner, object : Observer<SyncResult> {
            override fun onChanged(result: SyncResult?) {
                // Null is the reset value posted below, so it is ignored.
                if (result == null) return
                // A resultCode of 0 counts as success: memos and the adapter's date range are
                // reloaded and sync_done is shown. Any other code, such as 1, shows sync_failed.
                val resId: Int = if (result.resultCode == 0) {
                    vm.loadMemos(appVM.memoDao)
                    adapter.reloadDateRange()
                    R.string.sync_done
                } else {
                    R.string.sync_failed
                }
                Toast.makeText(activity, getString(resId), Toast.LENGTH_LONG).show()
                // Clearing the result keeps a view that observes again later from replaying the
                // same toast, because LiveData hands the latest value to new observers.
                vm.result.postValue(null)
            }
        })
        appVM.userState.observe(viewLifecycleOwner, object : Observer<UserInfo> {
            override fun onChanged(userInfo: UserInfo?) {
                // Reloads on any user change, including a null value.
                vm.loadMemos(appVM.memoDao)
            }
        })
    }

    private fun showAgreementDialog() {
        val fm = fragmentManager ?: return
        val tag = "dialog"
        val previousDialog = fm.findFragmentByTag(tag)
        // At most one of the three dialogs is on screen at a time, because each one backs off when
        // a fragment already holds the "dialog" tag.
        if (previousDialog != null) return
        val dialog = AnalyticsConsentDialogFragment.newInstance(this, AgreeAnalyticsReportRequest)
        dialog.show(fm, tag)
    }

    private fun showUpdateDialog() {
        val fm = fragmentManager ?: return
        val tag = "dialog"
        val lastDialog = fm.findFragmentByTag(tag)
        if (lastDialog != null) return
        MessageDialogFragment.newInstance(
            this,
            REQUEST_UPDATE,
            getString(R.string.update_point),
            getString(R.string.greeting)
        ).show(fm, tag)
    }

    /**
     * The install check comes first. If the version code for the named package reads -1, only the
     * install dialog is offered. Otherwise the consent dialog shows until it has been answered
     * once, and after that the update dialog appears only when UpdateChecker requires it.
     */
    private fun checkAppStatus() {
        val activity = activity ?: return
        val pm = activity.packageManager

        if (VersionCodeReader.INSTANCE.getVersionCode(pm, "jp.ixvibex.theminimemo") == -1) {
            showInstallDialog()
        } else {
            // Holds askAnalyticsKey, which onActivityResult sets after any consent answer. It is
            // true once the user has been asked, whether or not analytics was enabled.
            val userAgreed = activity
                .getSharedPreferences(
                    MainActivity.Prefs.keys.statPrefName,
                    Context.MODE_PRIVATE
                )
                .getBoolean(MainActivity.Prefs.keys.askAnalyticsKey, false)
            if (userAgreed) {
                if (UpdateChecker.INSTANCE.isUpdateRequired(activity)) {
                    showUpdateDialog()
                }
            } else {
                showAgreementDialog()
            }
        }
    }

    private fun showInstallDialog() {
        val fm = fragmentManager ?: return
        val tag = "dialog"
        val lastDialog = fm.findFragmentByTag(tag)
        if (lastDialog != null) return
        RateAppDialogFragment.newInstance(R.string.install_minimemo)
            .show(fm, tag)
    }

    private fun sync() {
        val activity = activity ?: return
        val appVM = ViewModelProviders.of(activity).get(MemoServiceViewModel::class.java)
        val state = appVM.userState.value ?: return
        // Sync runs only for a present and valid user. Its outcome arrives later through the
        // vm.result observer.
        if (!state.isValid()) return
        vm.runUseCase(useCase, state)
    }

    companion object {
        /**
         * Request codes that tell the update answer from the consent answer in onActivityResult.
         */
        private const val REQUEST_UPDATE = 1000

        private const val AgreeAnalyticsReportRequest = 1001
    }
}
