/*
 * Decides whether an update is required by comparing an integer stored through StatPrefs with the
 * installed package's version code. The checker keeps no state and is used through the single
 * INSTANCE.
 */
package jp.ixvibex.memostocker.android.version;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.security.StatPrefs;

public final class UpdateChecker {
    private UpdateChecker() {
    }

    public static final UpdateChecker INSTANCE = new UpdateChecker();

    public boolean isUpdateRequired(@NonNull Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        int version = StatPrefs.getCount(applicationContext);
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // For example, a stored 3 with an installed versionCode of 5 gives true. A stored
            // value equal to or above the installed code gives false.
            return version < info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, an update is reported as required.
            return true;
        }
    }
}
