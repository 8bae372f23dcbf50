/*
 * Collects device and app identifiers. Each getter asks one system service or Build field and
 * passes the result through nonNull, so every string result is non-null. The telephony and Wi-Fi
 * getters need permissions the class does not request; when the framework throws, the catch
 * returns "". The version getters share getPackageInfo, which logs and returns null on failure.
 */
package com.ew.swsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息工具类
 * No getter throws: a value that cannot be read (no permission, no service) gives "".
 */
public class DeviceUtils {
    private static final String TAG = LogUtils.makeLogTag("DeviceUtils");

    /** 平台标识 **/
    private static final String PLATFORM = "android";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId can return null, for example with no SIM; nonNull turns that into
            // "".
            return nonNull(tm == null ? null : tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from getDeviceId lands in the catch and gives "".
            return nonNull(tm == null ? null : tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Each null step, whether no manager or no connection info, ends in "".
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return nonNull(info == null ? null : info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 屏幕分辨率, "宽x高" in pixels
     */
    public static String getResolution(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Pixels follow the current configuration, so the same device reports 1080x2340 in
            // portrait and 2340x1080 in landscape.
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : nonNull(info.versionName);
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 means the package info could not be read. versionCode is the deprecated int form of
        // the version code.
        return info == null ? 0 : info.versionCode;
    }

    public static String getSystemVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getModel() {
        return nonNull(Build.MODEL);
    }

    /**
     * 设备码: the ANDROID_ID
     */
    public static String getDeviceCode(Context context) {
        return getAndroidId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests the basic record only, which already carries versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.w(TAG, "getPackageInfo: ", e);
            return null;
        }
    }

    /**
     * Shared by every getter so that callers never receive null strings.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
