/*
 * Starts the external SwsdkAPI and listens for its notifications. init registers every receiver on
 * the application context first and only then calls sdk_init, so the receivers are in place before
 * initialisation runs. An SdkInitSuccess notification chains into loginInit, and the
 * LoginInitSuccess or LoginInitFail receivers end that sequence with a log entry. All other
 * receivers only log, successes at debug level and failures at warning level. The single lazily
 * created instance owns all the receiver objects.
 */
package com.ew.swsdk.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ew.swsdk.util.LogUtils;
import com.sixwaves.swsdkapi.SwNotificationCenter;
import com.sixwaves.swsdkapi.SwNotificationCenter.NotificationType;
import com.sixwaves.swsdkapi.SwsdkAPI;

public class SwSdkManager {
    private static final String TAG = LogUtils.makeLogTag("SwSdkManager");

    /**
     * Created on the first getInstance call and then held in this static field, so every caller
     * after that shares the same receivers.
     */
    private static SwSdkManager instance;

    public static SwSdkManager getInstance() {
        if (instance == null) {
            instance = new SwSdkManager();
        }
        return instance;
    }

    /**
     * The application context is used so the registrations are not tied to the lifetime of the
     * passed activity. isDebug is forced to false just before sdk_init, replacing any earlier
     * value.
     */
    public void init(final Activity activity) {
        registerReceivers(activity.getApplicationContext());
        SwsdkAPI.isDebug = false;
        SwsdkAPI.sdk_init(activity);
    }

    /**
     * Each NotificationType gets its own receiver. Nothing in this class unregisters them, so they
     * stay registered while the application context lives.
     */
    private void registerReceivers(final Context applicationContext) {
        registerReceiver(applicationContext, NotificationType.SdkInitSuccess, sdkInitSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.SdkInitFail, sdkInitFailReceiver);
        registerReceiver(applicationContext, NotificationType.LoginInitSuccess, loginInitSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LoginInitFail, loginInitFailReceiver);
        registerReceiver(applicationContext, NotificationType.LogViPurchaseFail, viPurchaseFailReceiver);
        registerReceiver(applicationContext, NotificationType.LogViPurchaseSuccess, viPurchaseSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LogIapPurchaseSuccess, iapPurchaseSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LogIapPurchaseFail, iapPurchaseFailReceiver);
        registerReceiver(applicationContext, NotificationType.LogFtueFail, ftueFailReceiver);
        registerReceiver(applicationContext, NotificationType.LogFtueSuccess, ftueSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LogTutorialCompleteFail, tutorialCompleteFailReceiver);
        registerReceiver(applicationContext, NotificationType.LogTutorialCompleteSuccess, tutorialCompleteSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LogLevelSuccess, levelSuccessReceiver);
        registerReceiver(applicationContext, NotificationType.LogLevelFail, levelFailReceiver);
    }

    /**
     * Every registration goes through SwNotificationCenter.addObserver with the same context, so
     * the context choice is made in one place.
     */
    private void registerReceiver(final Context context, NotificationType type, BroadcastReceiver receiver) {
        SwNotificationCenter.addObserver(context, type, receiver);
    }


    /**
     * The only receiver that acts: it starts login initialisation, so loginInit is called only
     * after a success notification for sdk_init.
     */
    private BroadcastReceiver sdkInitSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onSdkInitSuccess --- initLogin now");
            SwsdkAPI.loginInit();
        }
    };

    /**
     * An init failure is only logged; login initialisation is not attempted and nothing here
     * retries sdk_init.
     */
    private BroadcastReceiver sdkInitFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onSdkInitFail");
        }
    };

    /**
     * The loginInit sequence ends in this receiver or the failure one below, with nothing but a
     * log entry.
     */
    private BroadcastReceiver loginInitSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLoginInitSuccess");
        }
    };

    private BroadcastReceiver loginInitFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLoginInitFail");
        }
    };
    /**
     * The receivers from here to the end handle the SDK's reports on tutorial, level and purchase
     * events; each writes one log line and changes no state.
     */
    private BroadcastReceiver ftueSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLogFtueSuccess");
        }
    };

    private BroadcastReceiver ftueFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.w(TAG, "onLogFtueFail");
        }
    };

    private BroadcastReceiver tutorialCompleteSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLogTutorialCompleteSuccess");
        }
    };

    private BroadcastReceiver tutorialCompleteFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.w(TAG, "onLogTutorialCompleteFail");
        }
    };

    private BroadcastReceiver levelSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLogLevelSuccess");
        }
    };

    private BroadcastReceiver levelFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.w(TAG, "onLogLevelFail");
        }
    };

    private BroadcastReceiver iapPurchaseSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLogIapPurchaseSuccess");
        }
    };

    private BroadcastReceiver iapPurchaseFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.w(TAG, "onLogIapPurchaseFail");
        }
    };

    private BroadcastReceiver viPurchaseSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onLogViPurchaseSuccess");
        }
    };

    private BroadcastReceiver viPurchaseFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.w(TAG, "onLogViPurchaseFail");
        }
    };
}
