/*
 * Resolves share paths: an absolute path such as "/sdcard/c.png" is kept as it is, while a
 * relative one like "b.png" lands in the app's private files directory.
 */
package com.lorsalin.rummy;

import android.content.Context;

import java.io.File;

public final class FileHelper {

    public static String resolvePath(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file.getPath() : new File(context.getFilesDir(), path).getPath();
    }

    // 0 when there is no such file
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
