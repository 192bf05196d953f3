/*
 * Shows one stored memo and offers deleting it from the toolbar. onCreate reads the memo id from
 * the arguments and builds the analytics tracker, and onCreateView inflates the binding.
 * onActivityCreated works only when the host is an AppCompatActivity: it observes
 * MemoDetailViewModel, loads the memo through the DAO of the activity-scoped MemoServiceViewModel
 * and installs the detail menu. The observer fills the binding and the toolbar title, and the
 * delete item opens DeleteMemoDialogFragment targeted at this fragment.
 */
package jp.ixvibex.memostocker.page.memo.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.memo.service.MemoServiceViewModel;
import app.analytics.FirebaseTracker;
import app.analytics.Tracker;
import app.analytics.ScreenName;
import app.memo.Memo;

import java.util.HashMap;

import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.databinding.MemoDetailBinding;
import jp.ixvibex.memostocker.page.memo.list.DeleteMemoDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

// 既存のメモを開く場合
public final class MemoViewFragment extends Fragment {
    /**
     * Argument key for the memo id; onCreate reads it with 0 as the default.
     */
    private static String ARG_MEMO_ID = "id";
    private Tracker mAnalyticsAPI;
    private MemoDetailViewModel vm;
    /**
     * Set in onCreate and used both to load the memo and to tell the delete dialog which memo to
     * remove.
     */
    private long memoId;
    private MemoDetailBinding binding;

    public MemoViewFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAnalyticsAPI is only assigned in onCreate(Bundle). Until that has run, it is null.
        this.mAnalyticsAPI.trackScreen(ScreenName.VIEW_MEMO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MemoDetailBinding binding = MemoDetailBinding.inflate(inflater, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity fragmentActivity = getActivity();
        final AppCompatActivity appCompatActivity = fragmentActivity instanceof AppCompatActivity
                ? (AppCompatActivity) fragmentActivity : null;
        // If the host is not an AppCompatActivity, no view model, observer or menu is set up, and
        // the binding is never filled.
        if (appCompatActivity != null) {
            final MemoServiceViewModel memoServiceViewModel = ViewModelProviders.of(appCompatActivity).get(MemoServiceViewModel.class);
            this.vm = ViewModelProviders.of(this).get(MemoDetailViewModel.class);

            // Registered before loadMemo; LiveData keeps the loaded value and calls onChanged once
            // the fragment is started.
            this.vm.getMemo().observe(this, new Observer<Memo>() {
                @Override
                public void onChanged(Memo memo) {
                    // binding here is the fragment's field assigned in onCreateView.
                    binding.setMemo(memo);
                    // executePendingBindings applies the new memo to the views immediately instead
                    // of on the next frame.
                    binding.executePendingBindings();
                    Toolbar memoToolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
                    if (memoToolbar != null) {
                        memoToolbar.setTitle(memo.getTitle());
                    }
                }
            });

            // The DAO is read synchronously on the calling thread.
            vm.loadMemo(memoServiceViewModel.getMemoDao(), memoId);

            final Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);

            // Cleared before inflating so a repeated call, or a menu left by another screen, does
            // not stack duplicate items.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_memodetails);
            toolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        }
    }

    private final Toolbar.OnMenuItemClickListener menuItemClickListener = (new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // The dialog receives the same memoId this screen loaded.
                    DeleteMemoDialogFragment dialog = DeleteMemoDialogFragment.newInstance(memoId);
                    dialog.setTargetFragment(MemoViewFragment.this, 0);
                    FragmentManager fragmentManager = MemoViewFragment.this.getFragmentManager();
                    if (fragmentManager == null) {
                        throw new NullPointerException();
                    }

                    // The dialog is added to this manager, and its delete handler pops this
                    // manager's back stack.
                    dialog.show(fragmentManager, null);
                    return true;
                // Returning false leaves items this menu does not own to other handlers.
                default:
                    return false;
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        mAnalyticsAPI = new FirebaseTracker(activity);
        Bundle args = getArguments();
        // Example: arguments {"id": 42} give 42; missing arguments or a missing key give 0.
        memoId = args != null ? args.getLong(ARG_MEMO_ID, 0L) : 0L;
    }


    private HashMap viewCache;

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache == null) {
            return;
        }
        viewCache.clear();
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
