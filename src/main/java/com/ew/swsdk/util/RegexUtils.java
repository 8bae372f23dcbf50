/*
 * Checks whole strings against regexes, compiling the pattern on every call.
 */
package com.ew.swsdk.util;

import java.util.regex.Pattern;

/**
 * 正则工具类
 */
public class RegexUtils {

    /** 有效输入: letters, digits and "_ . @ -" **/
    private static final String VALID_TEXT = "^[A-Za-z0-9_.@\\-]+$";

    /**
     * Whole-input match; null input does not match.
     */
    public static boolean matches(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isValidText(String input) {
        // An empty string fails because the pattern needs at least one character.
        return matches(VALID_TEXT, input);
    }
}
