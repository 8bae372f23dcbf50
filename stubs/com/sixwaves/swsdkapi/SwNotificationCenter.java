// Stand-in for the analytics SDK's notification centre (the SDK is not served by any reachable
// registry): observers get each notification as an in-process broadcast on the main thread.
package com.sixwaves.swsdkapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class SwNotificationCenter {

    public enum NotificationType {
        SdkInitSuccess,
        SdkInitFail,
        LoginInitSuccess,
        LoginInitFail,
        LogViPurchaseFail,
        LogViPurchaseSuccess,
        LogIapPurchaseSuccess,
        LogIapPurchaseFail,
        LogFtueFail,
        LogFtueSuccess,
        LogTutorialCompleteFail,
        LogTutorialCompleteSuccess,
        LogLevelSuccess,
        LogLevelFail
    }

    private static String action(NotificationType type) {
        return SwNotificationCenter.class.getName() + "." + type.name();
    }

    public static void addObserver(Context context, NotificationType type, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, new IntentFilter(action(type)));
    }

    static void postNotification(Context context, NotificationType type) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(action(type)));
    }
}
