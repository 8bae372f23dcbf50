// Stand-in for the analytics SDK (not served by any reachable registry; it forwarded game events
// to its own and an attribution service). Nothing is sent anywhere: each call is recorded in
// order, readable by tests through getRecordedEvents(), and sdk_init and loginInit post their
// success notifications through SwNotificationCenter as the SDK does once it is ready.
package com.sixwaves.swsdkapi;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwsdkAPI {

    public static boolean isDebug;

    private static Context appContext;
    private static final List<String> events = new ArrayList<String>();

    /**
     * Test only: every call so far, oldest first, as "name" or "name:arg1,arg2".
     */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<String>(events);
    }

    /**
     * Test only: forgets the calls recorded so far.
     */
    public static synchronized void clearRecordedEvents() {
        events.clear();
    }

    private static synchronized void record(String name, Object... args) {
        StringBuilder event = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) {
            event.append(i == 0 ? ":" : ",").append(args[i]);
        }
        events.add(event.toString());
    }

    public static void sdk_init(Activity activity) {
        appContext = activity.getApplicationContext();
        record("sdk_init");
        SwNotificationCenter.postNotification(appContext, SwNotificationCenter.NotificationType.SdkInitSuccess);
    }

    public static void loginInit() {
        record("loginInit");
        if (appContext != null) {
            SwNotificationCenter.postNotification(appContext, SwNotificationCenter.NotificationType.LoginInitSuccess);
        }
    }

    public static void logAdjustEvent(String token) {
        record("logAdjustEvent", token);
    }

    public static void setPlayerServerIDGameID(String serverId, String gameId) {
        record("setPlayerServerIDGameID", serverId, gameId);
    }

    public static void logTutorialComplete() {
        record("logTutorialComplete");
    }

    public static void logLevel(int level) {
        record("logLevel", level);
    }

    public static void logFtue(int step) {
        record("logFtue", step);
    }

    public static void logIapPurchase(String sku, double price, String receipt, String currency) {
        record("logIapPurchase", sku, price, receipt, currency);
    }

    public static void logAdjustRevenueEvent(String token, double amount, String currency) {
        record("logAdjustRevenueEvent", token, amount, currency);
    }

    public static void logPatchingStart() {
        record("logPatchingStart");
    }

    public static void logPatchingEnd() {
        record("logPatchingEnd");
    }

    public static void logResourceUnzipStart() {
        record("logResourceUnzipStart");
    }

    public static void logResourceUnzipEnd() {
        record("logResourceUnzipEnd");
    }
}
