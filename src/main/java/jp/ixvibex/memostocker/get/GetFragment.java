/*
 * Loads memos through GetViewModel and hands each non-null list to a selection dialog. Once the
 * activity exists, onActivityCreated gets the activity's MemoServiceViewModel, observes
 * GetViewModel's memo LiveData, then starts the load with the service's memo DAO. Each emitted
 * list goes through submitMemos to showSelector, which opens a SelectMemoDialogFragment under the
 * tag "select", passing this fragment, 1000 and the list.
 */
package jp.ixvibex.memostocker.get;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.memo.Memo;
import app.memo.service.MemoServiceViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetFragment extends Fragment {
    /**
     * Set in onActivityCreated, and stays null until then or when no activity is attached.
     */
    private GetViewModel viewModel;
    private HashMap cachedViews;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    /**
     * The dialog is shown only when getFragmentManager() returns a manager and no selector is
     * showing; otherwise these memos are dropped.
     */
    private void showSelector(List<Memo> memos) {
        FragmentManager fm = this.getFragmentManager();
        // The "select" tag lookup keeps a second dialog from opening when the LiveData emits
        // again, for example when a recreated fragment's new observer receives the last list.
        if (fm != null && fm.findFragmentByTag("select") == null) {
            SelectMemoDialogFragment dialog = SelectMemoDialogFragment.Companion.newInstance(this, 1000, memos);
            dialog.show(fm, "select");
        }
    }

    public static final void submitMemos(GetFragment fragment, List memos) {
        fragment.showSelector(memos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // Nothing is observed or loaded when getActivity() returns null.
        if (activity != null) {
            MemoServiceViewModel svm = ViewModelProviders.of(activity).get(MemoServiceViewModel.class);
            // Scoped to this fragment, while svm is shared at activity scope.
            this.viewModel = ViewModelProviders.of(this).get(GetViewModel.class);

            this.viewModel.getMemos().observe(this, new Observer() {
                @Override
                public void onChanged(Object memos) {
                    this.onMemosChanged((List)memos);
                }

                public final void onMemosChanged(List<Memo> memos) {
                    // Null emissions are skipped, so only a loaded list opens the dialog.
                    if (memos != null) {
                        GetFragment.submitMemos(GetFragment.this, memos);
                    }
                }
            });

            this.viewModel.load(svm.getMemoDao());
        }
    }

    public void clearViewCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }
}
