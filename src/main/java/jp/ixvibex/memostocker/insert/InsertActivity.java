/*
 * Entry screen for creating a memo from an intent. It reads the action, an optional memo id and
 * the shared text, and finishes at once when there is no intent or the text is null or empty.
 * Otherwise it records the CREATE_MEMO screen with a new FirebaseTracker and, on a fresh start,
 * adds an InsertFragment built from the action, id and text.
 */
package jp.ixvibex.memostocker.insert;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.ScreenName;
import app.analytics.FirebaseTracker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InsertActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            // A missing action becomes an empty string, so newInstance always gets a non-null
            // value.
            action = "";
        }
        // -1 when the intent carries no memo id.
        long id = intent.getLongExtra("jp.ixvibex.memostocker.extra.id", -1L);
        String viaShare = intent.getStringExtra("android.intent.extra.TEXT");

        if(viaShare  == null || viaShare.length() == 0) {
            finish();
            return;
        }

        // Launched with text in EXTRA_TEXT.
        FirebaseTracker firebaseTracker = new FirebaseTracker(this);

        firebaseTracker.setActivity(this);
        firebaseTracker.trackScreen(ScreenName.CREATE_MEMO);

        // Skipped on recreation because the fragment manager restores the existing InsertFragment.
        if(savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(InsertFragment.Companion.newInstance(action, id, viaShare), "");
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
