package com.lorneren.util;

import com.ew.swsdk.util.CryptoUtil;

/**
 * Body cipher of the server protocol: the channel SDK's CryptoUtil (AES/CBC/PKCS5Padding, the AES
 * key is the 16 MD5 bytes of the key text, a random 16-byte IV goes in front of the cipher bytes,
 * and the whole is Base64 text without line breaks). decrypt throws on text that is not of this
 * form or was made with another key.
 */
public class CryptoUtils extends CryptoUtil {
}
