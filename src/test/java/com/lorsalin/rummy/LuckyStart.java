/*
 * Turns system properties into two intents and runs each activity through setup. It then reads the
 * results back from LuckyAppState, the WebView's shadow and the header views, and prints them.
 * Nothing is asserted, so bad input shows up only in the output or as an exception.
 */
package com.lorsalin.rummy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.master.rummy.online613.R$id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: plays the host's part under Robolectric. It launches LuckyMainActivity with the
 * link -Dlink and LuckyWbActivity with -Durl, -Dtitle and -Dcolor, then prints what came back.
 * Run by the README's start command only (surefire's test patterns leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyStart {

    @Test
    public void start() {
        // An unset -Dlink parses to an empty URI, so the activity still receives data, unlike
        // startWithoutLinkStoresNothing, which sends none.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link", "")));
        Robolectric.buildActivity(LuckyMainActivity.class, link).setup();
        System.out.println("link query: " + LuckyAppState.deepLinkQuery);

        // Unset properties give null extras; opensWithoutTitleOrColour shows that these yield an
        // empty title and the fallback header colour.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LuckyWbActivity.class)
                .putExtra("data", System.getProperty("url"))
                .putExtra("title", System.getProperty("title"))
                .putExtra("color", System.getProperty("color"));
        LuckyWbActivity screen = Robolectric.buildActivity(LuckyWbActivity.class, page).setup().get();
        System.out.println("loaded: " + shadowOf((WebView) screen.findViewById(R$id.web)).getLastLoadedUrl());
        System.out.println("title: " + ((TextView) screen.findViewById(R$id.textView2)).getText());
        int colour = ((ColorDrawable) screen.findViewById(R$id.header_root).getBackground()).getColor();
        // %08X prints alpha first, so 0xFFFF5722 shows as #FFFF5722.
        System.out.println("header colour: " + String.format("#%08X", colour));
    }
}
