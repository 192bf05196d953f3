/*
 * Shows the settings screen from the pref_settings_x XML resource, storing its values in the
 * shared preferences file named statPref instead of the default one. Once the activity is created,
 * it asks the activity to refresh its toolbar if the activity is a ToolbarHost.
 */
package jp.ixvibex.memostocker;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ToolbarHost;

import java.util.HashMap;

public final class SettingsFragment extends PreferenceFragmentCompat {
    static {
        new Companion(null);
    }

    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        PreferenceManager preferenceManager = getPreferenceManager();
        Intrinsics.checkExpressionValueIsNotNull(preferenceManager, "this.preferenceManager");
        // Must run before setPreferencesFromResource so the inflated preferences read from and
        // write to statPref.
        preferenceManager.setSharedPreferencesName("statPref");
        setPreferencesFromResource(R.xml.pref_settings_x, str);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = getActivity();
        // Activities that don't implement ToolbarHost are set to null rather than cast, so the
        // fragment also works in other hosts.
        if (!(activity instanceof ToolbarHost)) {
            activity = null;
        }
        ToolbarHost toolbarHost = (ToolbarHost) activity;
        if (toolbarHost != null) {
            toolbarHost.refresh();
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
