/*
 * Reports whether a package is installed: getPackageInfo returns for a known name and throws
 * NameNotFoundException for an unknown one, which becomes false.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ShareTargetChecker {

    public static boolean isAvailable(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
