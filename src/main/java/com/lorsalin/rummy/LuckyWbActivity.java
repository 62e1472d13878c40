package com.lorsalin.rummy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocos.lib.Utils;
import com.master.rummy.online613.R$id;
import com.master.rummy.online613.R$layout;

import java.util.ArrayList;

import org.json.JSONArray;

public class LuckyWbActivity extends Activity {

    /**
     * Self reference so the inner and anonymous classes below can reach this activity without a
     * qualified this.
     */
    public final LuckyWbActivity activity = this;

    /**
     * Pending callback from onShowFileChooser. openImageChooser sets it and onActivityResult
     * clears it after delivering a value, so each page request gets one answer.
     */
    public ValueCallback fileUploadCallback;
    /**
     * Answered under RESULT_SELECT_FILE, but nothing shown assigns it, so that branch acts only if
     * other code sets it.
     */
    public ValueCallback legacyUploadCallback;

    /**
     * Request codes that onActivityResult switches on to pick which callback receives the chosen
     * file.
     */
    private static final int RESULT_SELECT_FILE = 1;
    private static final int RESULT_IMAGE_SELECT_FILE = 2;

    /**
     * Builds and launches a share through ShareHelper. With empty text, only the subject and title
     * are shared. With text and no network_url, one local file is attached when localPath is
     * given. Otherwise network_url is parsed as a JSON array of paths, and localPath and each
     * entry are resolved and kept only if their file size is above zero; for example,
     * ["a.png","b.png"] where only b.png exists yields one URI. If nothing survives, or parsing
     * throws, it falls back to attaching localPath alone.
     */
    private void shareContent(String title, String text, String subject, String localPath, String network_url) {
        ShareHelper.Builder shareBuilder = new ShareHelper.Builder(this);

        // Default chooser title when the page passes none.
        if (TextUtils.isEmpty(title)) {
            title = "Share App";
        }
        if (!TextUtils.isEmpty(text)) {
            shareBuilder.setContentType("text/plain");
            shareBuilder.setSubject(subject);
            if (TextUtils.isEmpty(network_url)) {
                if (!TextUtils.isEmpty(localPath)) {
                    Uri imageUri = Uri.parse(FileHelper.resolvePath(this, localPath));
                    shareBuilder.setShareFileUri(imageUri);
                }
            } else {
                // Stays null if the array is empty or parsing throws, which sends control to the
                // single-file fallback below.
                ArrayList<Uri> imageUris = null;
                try {
                    JSONArray share_image_url_array = new JSONArray(network_url);
                    if (share_image_url_array.length() > 0) {
                        imageUris = new ArrayList<>();
                        String newPath = FileHelper.resolvePath(this, localPath);
                        if (FileHelper.getFileSize(newPath) > 0L) {
                            imageUris.add(Uri.parse(newPath));
                        }
                        for (int i = 0; i < share_image_url_array.length(); i++) {
                            String newPath2 = FileHelper.resolvePath(this, share_image_url_array.get(i).toString());
                            if (FileHelper.getFileSize(newPath2) > 0L) {
                                imageUris.add(Uri.parse(newPath2));
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (imageUris != null && imageUris.size() > 0) {
                    shareBuilder.setShareFileUris(imageUris);
                } else {
                    if (!TextUtils.isEmpty(localPath)) {
                        Uri imageUri = Uri.parse(FileHelper.resolvePath(this, localPath));
                        shareBuilder.setShareFileUri(imageUri);
                    }
                }
            }
            // For non-empty text, shareWeb has already checked the text with ShareTargetChecker
            // before this call.
            shareBuilder.setShareTarget(text, null);
            shareBuilder.setTitle(title);
            shareBuilder.build().share();
        } else {
            shareBuilder.setContentType("text/plain");
            shareBuilder.setSubject(subject);
            shareBuilder.setTitle(title);
            shareBuilder.build().share();
        }
    }

    /**
     * Methods exposed to page JavaScript under the name "share"; WebView calls them on its own
     * bridge thread, not the UI thread.
     */
    private final class ShareBridge {

        /**
         * Returns 0 after starting a share and 1 when the text is non-empty and
         * ShareTargetChecker.isAvailable rejects it. The title is the fourth argument here but the
         * first of shareContent, and the call maps it across.
         */
        @JavascriptInterface
        public int shareWeb(String text, String subject, String localPath, String title, String network_url) {
            if (TextUtils.isEmpty(text) || ShareTargetChecker.isAvailable(activity, text)) {
                activity.shareContent(title, text, subject, localPath, network_url);
                return 0;
            }
            return 1;
        }

        /**
         * Lets the page close this screen from script.
         */
        @JavascriptInterface
        public void exit(){
            activity.finish();
        }
    }

    /**
     * Stores the WebView callback before launching, so onActivityResult can answer it; a second
     * request before a result overwrites the first callback. Only image MIME types are offered.
     */
    private void openImageChooser(ValueCallback uploadFile) {
        fileUploadCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, RESULT_IMAGE_SELECT_FILE);
    }

    /**
     * The result is null unless the picker returned RESULT_OK with data. For the image request the
     * callback always gets an array, empty on cancel, so the page still receives exactly one reply
     * per chooser request.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        switch (requestCode) {
            case RESULT_SELECT_FILE:
                if(legacyUploadCallback != null){
                    legacyUploadCallback.onReceiveValue(result);
                    legacyUploadCallback = null;
                }
                break;
            case RESULT_IMAGE_SELECT_FILE:
                if(fileUploadCallback !=null){
                    if (result != null) {
                        fileUploadCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        fileUploadCallback.onReceiveValue(new Uri[]{});
                    }
                    fileUploadCallback = null;
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "InlinedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides navigation, keeps the screen on and locks portrait before the layout is inflated.
        Utils.hideVirtualButton();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams  attributes = this.getWindow().getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        this.getWindow().setAttributes(attributes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R$layout.luckyweblayout);
        final ProgressBar progressBar = findViewById(R$id.progressBar);
        Button close_btn = findViewById(R$id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout header_root = findViewById(R$id.header_root);
        // The extra must be in a format Color.parseColor accepts, such as "#RRGGBB"; this call is
        // outside any try block.
        String colorStr = getIntent().getStringExtra("color");
        if(colorStr != null && colorStr.length() > 0) {
            header_root.setBackgroundColor(Color.parseColor(colorStr));
        }
        // Falls back to an empty string when the extra is absent, so loadUrl never receives null.
        String entryUrl = "";
        if (getIntent() != null && getIntent().getStringExtra("data") != null) {
            entryUrl = getIntent().getStringExtra("data");
        }
        final WebView web = findViewById(R$id.web);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        // JavaScript, script-opened windows, DOM storage and database storage let the page run its
        // scripts and keep local state. Mixed content lets an HTTPS page pull HTTP resources.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Loading starts here, before the chrome client, view client and "share" bridge below are
        // installed.
        web.loadUrl(entryUrl);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    progressBar.postInvalidate();
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                openImageChooser(filePathCallback);
                return true;
            }
        });


        WebViewClient webViewClient = new WebViewClient() {
            // Shows a dialog only while the activity is not destroyed. Both buttons and the back
            // key call handler.cancel(), so the load that hit the certificate error never
            // proceeds.
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    if(!activity.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("SSL certificate validation failed");
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Reacts only to the key-up of back, so the down event does not
                                // cancel twice.
                                if (event.getAction() == KeyEvent.ACTION_UP &&
                                        keyCode == KeyEvent.KEYCODE_BACK) {
                                    handler.cancel();
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debug("web", "shouldOverrideUrlLoading: " + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true; // Loaded above, so the WebView does not load it again
                }else if (url.startsWith("india_objc://")) {
                    finish();
                    return false;
                } else {
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        };
        web.setWebViewClient(webViewClient);

        try {
            // getStringExtra returns null when the extra is absent, and toString on null throws;
            // the catch then keeps the layout's default title.
            TextView titleView = findViewById(R$id.textView2);
            String titleStr = getIntent().getStringExtra("title").toString();
            if (titleStr != null && titleStr.length() > 0) {
                titleView.setText(titleStr);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Page scripts reach the bridge as window.share.shareWeb(...) and window.share.exit().
        web.addJavascriptInterface(new ShareBridge(),"share");
        ActivityHelper.getInstance(this).attach();
    }

    /**
     * Hides the virtual buttons again whenever the activity returns to the foreground, for example
     * after the chooser or share sheet closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.hideVirtualButton();
    }
}
