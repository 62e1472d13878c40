/*
 * Drives LuckyWbActivity under Robolectric. Each test opens the activity with the data, title and
 * color extras, then calls the WebView's shadow clients, the "share" JavaScript bridge or views
 * found by id, and checks the effect. The tests cover loading, the header, progress, closing, link
 * routing, sharing, file picking and certificate errors.
 */
package com.lorsalin.rummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.master.rummy.online613.R$id;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LuckyWbActivityTest {

    /**
     * Runs the whole create, start and resume cycle through setup, so views exist and the first
     * URL is loaded before a test looks. Nulls go in as null extras.
     */
    private static LuckyWbActivity open(String url, String title, String color) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyWbActivity.class)
                .putExtra("data", url).putExtra("title", title).putExtra("color", color);
        return Robolectric.buildActivity(LuckyWbActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R$id.web));
    }

    /**
     * Looks up the object the activity registered as the JavaScript interface "share" and calls
     * the first public method with the given name, as page script would. Overloads aren't told
     * apart, an unknown name throws NoSuchMethodException, and results come back boxed.
     */
    private static Object page(Activity activity, String method, Object... args) throws Exception {
        Object bridge = web(activity).getJavascriptInterface("share");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void opensThePageWithTitleAndColour() {
        LuckyWbActivity activity = open("https://example.com/rules", "Rules", "#FF5722");
        WebView web = activity.findViewById(R$id.web);
        assertEquals("https://example.com/rules", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertEquals("Rules", ((TextView) activity.findViewById(R$id.textView2)).getText().toString());
        // The six-digit "#FF5722" must come back as the opaque 0xFFFF5722.
        assertEquals(0xFFFF5722, ((ColorDrawable) activity.findViewById(R$id.header_root).getBackground()).getColor());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Repeats ActivityHelper's measurement: after setup's layout pass, the root child's height
        // must equal the visible frame's height, so the keyboard fit is in place from the start.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        assertEquals(frame.height(), content.getLayoutParams().height);
    }

    @Test
    public void opensWithoutTitleOrColour() {
        // Null extras must not fail: the title shows as empty text and the header takes the
        // fallback 0xFF1B5E20. A plain http address loads too.
        LuckyWbActivity activity = open("http://example.com/", null, null);
        assertEquals("http://example.com/", web(activity).getLastLoadedUrl());
        assertEquals("", ((TextView) activity.findViewById(R$id.textView2)).getText().toString());
        assertEquals(0xFF1B5E20, ((ColorDrawable) activity.findViewById(R$id.header_root).getBackground()).getColor());
    }

    @Test
    public void progressBarShowsProgressAndHidesAt100() {
        LuckyWbActivity activity = open("https://example.com/", "", "");
        WebView web = activity.findViewById(R$id.web);
        ProgressBar bar = activity.findViewById(R$id.progressBar);
        // Calling the chrome client directly replaces real page loading, which Robolectric's
        // WebView does not perform. At 100 the bar must be GONE, not just invisible.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void closeButtonPageExitAndAppLinkFinish() throws Exception {
        // Each path gets a fresh activity, because one that is already finishing can't show
        // whether the next path finishes it.
        LuckyWbActivity activity = open("https://example.com/", "", "");
        activity.findViewById(R$id.close_btn).performClick();
        assertTrue(activity.isFinishing());

        activity = open("https://example.com/", "", "");
        page(activity, "exit");
        assertTrue(activity.isFinishing());

        activity = open("https://example.com/", "", "");
        WebView web = activity.findViewById(R$id.web);
        // This app link is never loaded. Its return value isn't checked, only that the screen
        // finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "india_objc://close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLinksLoadInPlaceOtherSchemesGoToAnotherApp() {
        LuckyWbActivity activity = open("https://example.com/", "", "");
        WebView web = activity.findViewById(R$id.web);
        // An http address returns true yet is loaded into the same WebView, and no other app is
        // started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/next"));
        assertEquals("http://example.com/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any other scheme goes to another app as an ACTION_VIEW intent carrying the exact URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?am=10"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("upi://pay?am=10"), started.getData());

        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing installed resolves the intent. Nothing handles upi here, so the call must
        // catch that, still return true and keep the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?am=20"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareWebChecksTheTargetAppAndAttachesExistingFiles() throws Exception {
        LuckyWbActivity activity = open("https://example.com/", "", "");
        // The arguments are the target package, text, file, chooser title and a JSON list of more
        // files. A target that isn't installed returns 1 and starts nothing.
        assertEquals(1, page(activity, "shareWeb", "com.chat.app", "Join me", "", "", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.chat.app";
        shadowOf(activity.getPackageManager()).installPackage(app);
        File dir = activity.getFilesDir();
        new FileOutputStream(new File(dir, "a.png")).close();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.png"))) {
            out.write(1);
        }
        // Trace: a.png is empty and b.png has one byte. The main file b.png plus the list entries
        // b.png and a.png leave two URIs, since the zero-byte a.png is dropped. Two URIs give
        // SEND_MULTIPLE with type text/plain, limited to the target package.
        assertEquals(0, page(activity, "shareWeb", "com.chat.app", "Join me", "b.png", "Invite", "[\"b.png\",\"a.png\"]"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Invite", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.chat.app", send.getPackage());
        Uri b = Uri.parse(dir + "/b.png");
        assertEquals(List.of(b, b), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // The absolute /sdcard/c.png is attached even though no such file exists, while the empty
        // a.png is dropped again. One URI means ACTION_SEND with a single stream, and a null title
        // falls back to "Share App".
        assertEquals(0, page(activity, "shareWeb", "com.chat.app", "Join me", "/sdcard/c.png", null, "[\"a.png\"]"));
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("/sdcard/c.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty package skips the installed check and leaves the share untargeted. The test
        // expects no stream here even though b.png is named.
        assertEquals(0, page(activity, "shareWeb", "", "Join me", "b.png", "Invite", ""));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(send.getPackage());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fileChooserHandsThePickedImageOrNothingBack() {
        LuckyWbActivity activity = open("https://example.com/", "", "");
        WebView web = activity.findViewById(R$id.web);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the WebView's ValueCallback and collects every answer in order.
        // The params argument is null, so the activity must not read it.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, answers.get(0));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancel with no data must still answer, with an empty array rather than null.
        assertArrayEquals(new Uri[0], answers.get(1));
    }

    @Test
    public void certificateErrorIsCancelledWhateverTheAnswer() {
        LuckyWbActivity activity = open("https://example.com/", "", "");
        WebView web = activity.findViewById(R$id.web);
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed;");
            }

            @Override
            public void cancel() {
                answers.append("cancel;");
            }
        };
        // Choice 0 presses the positive button, 1 the negative one, and 2 sends Back. All three
        // must end in a single cancel and never proceed.
        for (int choice = 0; choice < 3; choice++) {
            answers.setLength(0);
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("SSL certificate validation failed", shadowOf(dialog).getMessage().toString());
            if (choice == 2) {
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                dialog.getButton(choice == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            // Button and cancel handling may post to the main looper, so idling runs those
            // messages before the checks.
            shadowOf(activity.getMainLooper()).idle();
            // Exactly one cancel is expected: a button handler and a cancel or dismiss listener
            // must not both answer the handler.
            assertEquals("cancel;", answers.toString());
            assertFalse(dialog.isShowing());
        }
    }
}
