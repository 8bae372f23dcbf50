/*
 * Device fields for server requests, built on the channel SDK's DeviceUtils, plus the API level
 * and the Google advertising id.
 */
package com.lorneren.util;

import android.content.Context;
import android.os.Build;

import com.ew.swsdk.google.AdvertisingIdHelper;
import com.ew.swsdk.util.DeviceUtils;

/**
 * Device and app fields sent with every server request, read by the channel SDK's DeviceUtils
 * (imsi, imei, mac, resolution, app version, platform, model, device code). None throws: a field
 * that cannot be read gives "".
 */
public class DeviceUtil extends DeviceUtils {

    public static int getSysVersionCode() {
        // The API level of the running system, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    public static String getSysVersion() {
        return getSystemVersion();
    }

    /**
     * The Google advertising id, or "" when there is none. Blocking: call it off the main thread.
     */
    public static String getAdId(Context context) {
        String id = AdvertisingIdHelper.getAdvertisingId(context);
        return id == null ? "" : id;
    }
}
