/*
 * Wraps org.json's opt* readers with null guards for both object and key, so reading a reply never
 * throws on a missing field.
 */
package com.ew.swsdk.util;

import org.json.JSONObject;

/**
 * JSON读取工具类
 * Lenient readers: a null object, a missing key or a JSON null gives the default ("" for
 * strings, 0 for numbers) instead of an exception. Numbers sent as strings ("12") are parsed.
 */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        // isNull is checked first because optString turns a JSON null into the text "null".
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        if (json == null || key == null) {
            return defValue;
        }
        // optInt coerces its value: 12.7 gives 12 and "12" gives 12, while text such as "abc"
        // falls back to defValue.
        return json.optInt(key, defValue);
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
        if (json == null || key == null) {
            return defValue;
        }
        return json.optBoolean(key, defValue);
    }
}
