package com.lorneren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the packaging settings from the application's manifest meta-data. Nothing writes them at
 * run time.
 */
public class PreferenceUtils {

    /**
     * Any value type is returned as text (meta-data "true" is a Boolean); missing gives null.
     */
    public static String getString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Accepts a boolean value or the text "true"/"false" in any case.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        String value = getString(context, key);
        return StringUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value.trim());
    }

    private static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }
}
