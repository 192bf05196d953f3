/*
 * Starts translation of shared text. EXTRA_TEXT from the launching intent is passed to a new
 * TranslateFragment, which is added without a view container under its tag. A missing intent, or
 * missing or empty text, finishes the activity at once. Results for request code 1002 go straight
 * to that fragment, and other codes get the default handling.
 */
package jp.ixvibex.memostocker.android.activity.translate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.ixvibex.memostocker.android.translate.TranslateFragment;

public final class TranslateActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("Activity", "start onActivityResult " + requestCode);
		switch (requestCode) {
        // Uses the same tag as onCreate's add call, so the lookup finds that fragment.
        case 1002:
			Log.v("Activity", "find fragment");
			FragmentManager manager = getSupportFragmentManager();
			Fragment fragment = manager.findFragmentByTag(TranslateFragment.Companion.getTag());
			fragment.onActivityResult(requestCode, resultCode, data);
			break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		if ((text == null) || text.isEmpty()) {
			finish();
			return;
		}
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would create a second copy.
		if (savedInstanceState == null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			Fragment translateFragment = TranslateFragment.Companion
					.newInstance(text);
			transaction.add(translateFragment, TranslateFragment.Companion
					.getTag());
			transaction.commit();
		}
	}

}
