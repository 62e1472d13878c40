/*
 * Registers itself in LuckyAppState, then hands its launching intent, whether it carries a link or
 * not, to LuckyAppState.handleDeepLink.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.os.Bundle;

public class LuckyMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuckyAppState.mainActivity = this;
        LuckyAppState.handleDeepLink(getIntent());
    }
}
