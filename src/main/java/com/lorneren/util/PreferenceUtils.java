/*
 * Read-only access to manifest meta-data through the channel SDK's ConfigUtils.
 */
package com.lorneren.util;

import android.content.Context;

import com.ew.swsdk.util.ConfigUtils;

/**
 * Reads the packaging settings from the application's manifest meta-data. Nothing writes them at
 * run time.
 */
public class PreferenceUtils {

    /**
     * Any value type is returned as text (meta-data "true" is a Boolean); missing gives "".
     */
    public static String getString(Context context, String key) {
        return ConfigUtils.getConfigValue(context, key);
    }

    /**
     * Accepts a boolean value or the text "true"/"false" in any case.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        String value = getString(context, key);
        // Only an empty value falls back to defValue; other text that is not "true", such as "yes"
        // or "1", gives false.
        return StringUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value.trim());
    }
}
