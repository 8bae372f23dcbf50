/*
 * Turns text into a lowercase hex digest. hash and encode differ only in the algorithm name they
 * pass to digestHex.
 */
package com.ew.swsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类
 * hash: MD5 lowercase hex (sign, guest name, record file names); encode: SHA-256 lowercase hex
 * (the init/activate key from the sign key). Both read the text as UTF-8; null counts as "".
 */
public class CryptUtils {

    public static String hash(String text) {
        return digestHex("MD5", text);
    }

    public static String encode(String text) {
        return digestHex("SHA-256", text);
    }

    private static String digestHex(String algorithm, String text) {
        try {
            // A null text hashes the same as "", so callers cannot tell the two apart by the
            // digest.
            byte[] digest = MessageDigest.getInstance(algorithm)
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes exactly two hex digits, high nibble first. Masking with 0xf
                // drops the sign bits, so byte 0xA5 (-91) gives "a5".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are always present
            throw new IllegalStateException(e);
        }
    }
}
