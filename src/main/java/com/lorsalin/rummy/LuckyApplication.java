/*
 * Stores the Application object in the static LuckyAppState.application when the process starts,
 * before any activity exists.
 */
package com.lorsalin.rummy;

import android.app.Application;

public class LuckyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LuckyAppState.application = this;
    }
}
