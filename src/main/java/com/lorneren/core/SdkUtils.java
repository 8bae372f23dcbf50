/*
 * Static helpers shared across the SDK: a stored application context, a lazily created main-thread
 * Handler, and wrappers that run work or start activities on the UI thread. Other methods read and
 * write settings through PreferenceUtils and PreferenceStore, covering orientation, language, the
 * first-open flag, requested permissions, the advertising id and dialog switches. The rest open
 * Play Store pages, read a packet id from assets and manage an image cache directory.
 * setAppContext must run before isSdkLoadingShown and the shouldShow/shouldEnable flags, because
 * those pass the stored context to PreferenceUtils.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorneren.manager.SdkManager;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.FileUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.Logger;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.PreferenceUtils;
import com.lorneren.util.StringResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SdkUtils {
    private static final String TAG = Logger.makeLogTag("SDKUtils");
    /**
     * Set only by setAppContext and null until then.
     */
    private static Context appContext;
    private static Handler mainHandler;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        // Created on first use and bound to the main looper, so anything posted to it runs on the
        // UI thread whichever thread called.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs immediately and synchronously; from any other
        // thread it is queued, so callers cannot rely on one ordering.
        if (AppUtils.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // Always posts, even from the main thread, so the runnable never runs inline; a delay of 0
        // still defers it until the current message finishes.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void startActivity(final Context context, Class<?> cls, boolean newTask) {
        final Intent intent = new Intent(context, cls);
        // A non-Activity context has no task to launch into, and Android requires
        // FLAG_ACTIVITY_NEW_TASK then; the flag is also added when the caller asks for a new task.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            // The Intent is built on the caller's thread; only the start call is moved to the main
            // thread.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(final Context context, final Intent intent, boolean newTask) {
        // Same flag rule as the class-based overload, and the flag is added to the caller's own
        // Intent object.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * No NEW_TASK flag is added here, and the result comes back to this activity's
     * onActivityResult under requestCode.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static void launchAppDetail(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            // Pinning the Play Store package makes startActivity throw when that app is absent;
            // the catch turns this, or any other failure, into a toast.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, StringResUtils.getString(context, "super_error_jump_2_google_play_fail"));
        }
    }

    public static void downloadWithNetworkCheck(final Activity activity, final String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // On a mobile network the download waits for confirmation: only the positive button starts
        // it, and the other two listeners just dismiss. On any other network it starts at once.
        if (NetworkUtils.isMobileNetwork(activity)) {
            String message = StringResUtils.getString(activity, "super_download_by_mobile_network");
            String positiveText = StringResUtils.getString(activity, "super_sure");
            String negativeText = StringResUtils.getString(activity, "super_cancel");
            SDKDialog.show(activity, message, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    AppUtils.startDownload(activity, url);
                    dialogInterface.dismiss();
                }
            }, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            AppUtils.startDownload(activity, url);
        }
    }

    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    // 2 for portrait, 1 otherwise
    public static int getScreenOrientation(Context context) {
        // The match is a case-insensitive substring test, so "Portrait" or "sensorPortrait" both
        // give 2, while a missing value gives 1.
        String value = PreferenceUtils.getString(context, "IG_SCREEN_ORIENTATION");
        if (StringUtils.isEmpty(value)) {
            return 1;
        }
        return value.toLowerCase().contains("portrait") ? 2 : 1;
    }

    public static String readPacketId(Context context) {
        // try-with-resources closes the reader. Lines are joined without separators, so "ab\ncd"
        // yields "abcd", and a missing asset or read failure yields "".
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt")))) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isSdkLoadingShown() {
        String value = PreferenceUtils.getString(getContext(), "SHOW_SDK_LOADING");
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Only the string "true", in any case, enables it; values such as "1" or "yes" give false.
        return "true".equalsIgnoreCase(value);
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices a
        // non-finishing activity is treated as valid.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static void setLanguage(Context context, int language) {
        PreferenceStore.getInstance(context).put("language", language);
    }

    public static int getLanguage(Context context) {
        // If the channel does not support multiple languages, the stored choice is ignored and the
        // channel default is returned. Otherwise the stored value is used, falling back to
        // LanguageUtils.getLocalLanguage().
        return !SdkCore.getInstance().getChannel().supportMultiLanguage() ? SdkCore.getInstance().getChannel().getDefaultLanguage() : PreferenceStore.getInstance(context).getInt("language", LanguageUtils.getLocalLanguage());
    }

    public static boolean isFirstOpen(Context context) {
        // Reports a first open until markNotFirstOpen stores a non-empty value; the stored "false"
        // is never compared, only its presence is checked.
        return TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("FirstOpen"));
    }

    public static void markNotFirstOpen(Context context) {
        PreferenceStore.getInstance(context).putString("FirstOpen", "false");
    }

    public static void addRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        String permissions = PreferenceStore.getInstance(context).getString("RequestedPermissions");
        // Permissions are kept as one comma-joined string, and a name is appended only when the
        // stored string does not already contain it.
        if (TextUtils.isEmpty(permissions) || !permissions.contains(permission)) {
            PreferenceStore.getInstance(context).putString("RequestedPermissions", permissions + "," + permission);
        }
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        String permissions;
        // True only when permission is non-empty and the stored comma-joined string contains it.
        return !(TextUtils.isEmpty(permission) || (permissions = PreferenceStore.getInstance(context).getString("RequestedPermissions")) == null || !permissions.contains(permission));
    }

    public static boolean isSdkEnabled(Context context) {
        return SdkManager.getInstance().getGlobalData(context).isInited();
    }

    public static String getAdId(Context context) {
        return PreferenceStore.getInstance(context).getString("AdId");
    }

    public static void setAdId(Context context, String adId) {
        PreferenceStore.getInstance(context).putString("AdId", adId);
    }

    public static File getImageCacheDir(Context context) {
        try {
            // This only names the directory under the app cache dir; nothing is created on disk
            // here.
            return new File(context.getCacheDir(), "/images");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearImageCache(Context context) {
        try {
            File imageCacheDir = getImageCacheDir(context);
            if (imageCacheDir == null || !imageCacheDir.exists()) {
                return;
            }
            // Deletion is by absolute path through FileUtils, and any exception in this method is
            // printed and swallowed.
            FileUtils.deleteFile(imageCacheDir.getAbsolutePath());
            Logger.w(TAG, "clearImageCaches: " + imageCacheDir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldShowInitFailDialog() {
        // Each of these three flags defaults to false when its key is absent.
        return PreferenceUtils.getBoolean(getContext(), "SHOW_INIT_FAIL_DIALOG", false);
    }

    public static boolean shouldShowPayTipsDialog() {
        return PreferenceUtils.getBoolean(getContext(), "SHOW_PAY_TIPS_DIALOG", false);
    }

    public static boolean shouldEnableLocationPermission() {
        return PreferenceUtils.getBoolean(getContext(), "ENABLE_LOCATION_PERMISSION", false);
    }
}
