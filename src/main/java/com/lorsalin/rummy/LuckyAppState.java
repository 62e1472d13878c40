/*
 * Holds process-wide static state that the rest of the app shares: the executor, application and
 * main activity references, the identifiers, and the query string of the last deep link.
 * handleDeepLink fills deepLinkQuery from an incoming intent, and other code reads it afterwards.
 */
package com.lorsalin.rummy;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ExecutorService;

public abstract class LuckyAppState {
    public static ExecutorService executor;
    public static LuckyApplication application;
    public static LuckyMainActivity mainActivity;
    public static String appId = "2000613";
    public static String sessionToken = "";
    public static String getAppId(){
        return LuckyAppState.appId;
    }
    public static String deviceId = "";
    public static String deepLinkQuery = "";

    public static void handleDeepLink(Intent deepLinkIntent) {
        try{
            if (deepLinkIntent != null && deepLinkIntent.getData() != null){
                Uri deepLink = deepLinkIntent.getData();
                String scheme = deepLink.getScheme();
                String host = deepLink.getHost();
                if (scheme != null && host != null){
                    int posOf = deepLink.toString().indexOf("?");
                    deepLinkQuery = posOf < 0 ? "" : deepLink.toString().substring(posOf+1);
                    LogUtil.info("initLuckyDeepLinkApp:" + LuckyAppState.deepLinkQuery);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
