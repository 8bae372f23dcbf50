/*
 * Null-tolerant string checks, URL encoding for request values, and a shortcut that stores one
 * string through PreferenceHelper.
 */
package com.ew.swsdk.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so a string of only spaces or tabs is blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * UTF-8 URL encoding (the same rule as the request values). Letters, digits and ".-*_" stay
     * as they are, so a guest password (hex) is stored unchanged. Null stays null.
     */
    public static String encode(String str) {
        if (str == null) {
            return null;
        }
        try {
            // A space becomes '+' and other bytes become %XX of their UTF-8 form, so "a b" gives
            // "a+b".
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 保存一个字符串值
     */
    public static void saveValue(Context context, String key, String value) {
        PreferenceHelper.getInstance(context).saveString(key, value);
    }
}
