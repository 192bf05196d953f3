/*
 * Returns the installed version code of a named package, or a fallback of -1 when the lookup
 * throws.
 */
package jp.ixvibex.memostocker.android.version;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public final class VersionCodeReader {
    private VersionCodeReader() {
    }

    public static final VersionCodeReader INSTANCE = new VersionCodeReader();

    /**
     * Private and never reassigned in this class, so every failed lookup returns -1. That value
     * cannot be mistaken for a real version code.
     */
    private static int fallbackVersionCode = -1;

    public int getVersionCode(@NonNull PackageManager pm, @NonNull String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionCode;
        }
        // Any failure of the lookup yields the fallback value.
        catch (Exception ignored) {
            return fallbackVersionCode;
        }
    }
}
