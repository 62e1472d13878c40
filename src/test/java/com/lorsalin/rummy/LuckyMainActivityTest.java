/*
 * Checks how a link reaches the app. The manifest must route it to LuckyMainActivity, launching
 * must fill LuckyAppState's static fields, and launching without data must leave the stored query
 * alone.
 */
package com.lorsalin.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuckyMainActivityTest {

    @Test
    public void linkStoresItsQueryAndRegistersTheApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.master.rummy.online613://open?ref=friend&room=7"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager tests the manifest's intent filter for this scheme
        // and the BROWSABLE category. With no match the result is null, and the test fails right
        // here.
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(LuckyMainActivity.class.getName(), handler);

        LuckyMainActivity activity = Robolectric.buildActivity(LuckyMainActivity.class, link).setup().get();
        assertEquals("ref=friend&room=7", LuckyAppState.deepLinkQuery);
        // Only the first line under the tag is read, so nothing may log under it before the link
        // is handled.
        assertTrue(ShadowLog.getLogsForTag("LuckyRummy").get(0).msg.endsWith("ref=friend&room=7"));
        assertSame(activity, LuckyAppState.mainActivity);
        assertSame(RuntimeEnvironment.getApplication(), LuckyAppState.application);
        assertTrue(LuckyAppState.application instanceof LuckyApplication);
        assertEquals("2000613", LuckyAppState.getAppId());
    }

    @Test
    public void startWithoutLinkStoresNothing() {
        // LuckyAppState's fields are static and can keep a value from an earlier test, so the
        // query is set to a known value first.
        LuckyAppState.deepLinkQuery = "";
        Robolectric.buildActivity(LuckyMainActivity.class).setup();
        assertEquals("", LuckyAppState.deepLinkQuery);
    }
}
