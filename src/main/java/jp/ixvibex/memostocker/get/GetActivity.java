/*
 * Hosts the memo-fetching screen: on creation it gets the activity-scoped MemoServiceViewModel,
 * binds its tracker to this activity and records the GET_MEMO screen. It then adds a GetFragment
 * with no container view.
 */
package jp.ixvibex.memostocker.get;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.ScreenName;
import app.memo.service.MemoServiceViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MemoServiceViewModel memoServiceViewModel = ViewModelProviders.of(this).get(MemoServiceViewModel.class);
        memoServiceViewModel.setTrackerActivity(this);
        memoServiceViewModel.getTracker().trackScreen(ScreenName.GET_MEMO);

        // This only runs on a fresh start. After recreation the fragment manager restores the
        // existing GetFragment, so adding again would stack a second one.
        if(savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(new GetFragment(), "");
            ft.commit();
        }
    }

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
}
