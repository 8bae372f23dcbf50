/*
 * Reads one value from the app's manifest meta-data through the package manager. Any value type is
 * turned into text, and any failure gives "" after a warning log.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 配置读取工具类
 * Values are the application's manifest meta-data (key names in Constants.ConfigKey).
 */
public class ConfigUtils {
    private static final String TAG = LogUtils.makeLogTag("ConfigUtils");

    /**
     * The meta-data value as text; "" when the key is absent.
     */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all. Bundle.get keeps
            // the stored type, so an integer value such as 12 comes back as "12" through
            // String.valueOf.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            LogUtils.w(TAG, "getConfigValue: " + key, e);
            return "";
        }
    }
}
