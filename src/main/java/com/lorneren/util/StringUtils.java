/*
 * Null-or-empty text check for the SDK helpers; a blank string such as " " counts as not empty.
 */
package com.lorneren.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
