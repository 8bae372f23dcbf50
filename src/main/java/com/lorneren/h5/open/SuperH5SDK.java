/*
 * Holds the one SDK object of the H5 game and forwards each activity lifecycle call to SdkCore,
 * keeping the latest activity and WebView callback in volatile fields. onCreate, initSDK, onResume
 * and onNewIntent set the activity, and onDestroy clears it only when the destroyed activity is
 * the stored one. initSDK is the only method that sets the callback, so onBackPressed does nothing
 * before it. The bridge object is built in the constructor and reads getActivity and getCallback
 * when the page calls it, so both can still be null then.
 */
package com.lorneren.h5.open;

import android.app.Activity;
import android.content.Intent;

import com.lorneren.core.SdkCore;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;

/**
 * The SDK as the H5 game sees it: the activity forwards its lifecycle here, and the page calls the
 * SDK through the object from getJS2AndroidClient, registered in the WebView as "H5SdkListener".
 * That object exists from the start, before onCreate or initSDK; it finds the activity and the
 * WebView callback here when the page calls it.
 */
public class SuperH5SDK {
    /**
     * Created lazily by getInstance; that method is synchronized, so two threads never build two
     * instances.
     */
    private static SuperH5SDK instance;

    private final JS2AndroidClient js2AndroidClient;
    /**
     * Volatile so that a read on another thread sees the latest write; null before onCreate and
     * after onDestroy of the stored activity.
     */
    private volatile Activity activity;
    private volatile SuperH5WebViewCallback callback;

    private SuperH5SDK() {
        js2AndroidClient = new JS2AndroidClient(this);
    }

    public static synchronized SuperH5SDK getInstance() {
        if (instance == null) {
            instance = new SuperH5SDK();
        }
        return instance;
    }

    public JS2AndroidClient getJS2AndroidClient() {
        return js2AndroidClient;
    }

    Activity getActivity() {
        return activity;
    }

    SuperH5WebViewCallback getCallback() {
        return callback;
    }

    public void onCreate(Activity activity) {
        // Set before forwarding, the same as in initSDK and onResume.
        this.activity = activity;
        SdkCore.getInstance().onCreate(activity);
    }

    /**
     * Starts the SDK init; the listener hears the outcome on the UI thread. The callback replaces
     * the one of an earlier init.
     */
    public void initSDK(Activity activity, InitConfig config, InitListener listener, SuperH5WebViewCallback callback) {
        this.activity = activity;
        // Set before initAsync starts, so it is already in place when the init finishes.
        this.callback = callback;
        SdkCore.getInstance().initAsync(activity, config, listener);
    }

    /**
     * Only asks for the exit dialog: the player is not logged out unless the exit is confirmed
     * (exitGame).
     */
    public void onBackPressed(Activity activity) {
        // Read once into a local, so a callback that changes between the check and the call cannot
        // turn into null here.
        SuperH5WebViewCallback webViewCallback = callback;
        if (webViewCallback != null) {
            webViewCallback.onShowExitDialog();
        }
    }

    /**
     * The player confirmed the exit; the activity ends the app right after.
     */
    public void exitGame() {
        // Same local copy as in onBackPressed; with no stored activity the exit is skipped. No
        // exit listener is passed.
        Activity current = activity;
        if (current != null) {
            SdkCore.getInstance().doExit(current, null);
        }
    }

    public void onStart(Activity activity) {
        SdkCore.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        // Resuming makes this the activity that the bridge and exitGame use.
        this.activity = activity;
        SdkCore.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        SdkCore.getInstance().onDestroy(activity);
        // Compared by identity: if another activity has become the current one since, a late
        // onDestroy of the old one leaves it in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * The SDK and its channel take nothing from a new intent; the activity is kept as the current
     * one.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes SdkCore's boolean back unchanged.
        return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
