/*
 * Static app-wide helpers: main-thread check, process exit, version lookup through DeviceUtil, and
 * handing a download link to another app.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

/**
 * App level helpers.
 */
public class AppUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Finishes the activity (if one is given) and ends the app's process.
     */
    public static void exitApp(Context context) {
        // Only an Activity can be finished; with any other Context, such as the application
        // context, the process is killed directly.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static long getAppVersionCode(Context context) {
        // Delegates to the channel SDK's DeviceUtils, so a version that cannot be read follows its
        // empty-field behaviour.
        return DeviceUtil.getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }

    /**
     * Hands the update package url to the browser or download app. An empty url does nothing.
     */
    public static void startDownload(Activity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        try {
            // ACTION_VIEW lets whichever installed app handles the url scheme open it; when no app
            // can, startActivity throws and the catch only logs it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
