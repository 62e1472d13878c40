/*
 * Writes to the Android log: info always uses the fixed tag LuckyRummy, which
 * LuckyMainActivityTest reads back, and debug uses the caller's tag.
 */
package com.lorsalin.rummy;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LuckyRummy";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
