/*
 * Thin pass-through to the channel SDK's CryptUtils.hash.
 */
package com.lorneren.util;

import com.ew.swsdk.util.CryptUtils;

/**
 * MD5 摘要
 */
public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex chars. Null is hashed as "".
     */
    public static String md5(String text) {
        return CryptUtils.hash(text);
    }
}
