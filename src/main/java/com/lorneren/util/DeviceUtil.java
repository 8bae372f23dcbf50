package com.lorneren.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ew.swsdk.google.AdvertisingIdHelper;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device and app fields sent with every server request. None throws: a field that cannot be read
 * gives "".
 */
public class DeviceUtil {
    private static final String PREF_DEVICE_CODE = "DeviceCode";

    public static String getImsi(Context context) {
        try {
            if (hasPhoneState(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return nonNull(tm.getSubscriberId());
            }
        } catch (Exception e) {
            // Not readable for this app.
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        try {
            if (hasPhoneState(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return nonNull(tm.getDeviceId());
            }
        } catch (Exception e) {
            // Not readable for this app.
        }
        return "";
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || ni.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : ni.getHardwareAddress()) {
                    sb.append(String.format("%02x:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // No readable interface.
        }
        return "";
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : nonNull(info.versionName);
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSysVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getModel() {
        return nonNull(Build.MODEL);
    }

    /**
     * ANDROID_ID, else a random id made once and kept in the SDK's preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceCode(Context context) {
        String code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(code)) {
            return code;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        code = store.getString(PREF_DEVICE_CODE);
        if (StringUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "");
            store.putString(PREF_DEVICE_CODE, code);
        }
        return code;
    }

    /**
     * The Google advertising id, or "" when there is none. Blocking: call it off the main thread.
     */
    public static String getAdId(Context context) {
        return nonNull(AdvertisingIdHelper.getAdvertisingId(context));
    }

    private static boolean hasPhoneState(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
