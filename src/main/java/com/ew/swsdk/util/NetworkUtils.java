/*
 * Reports whether the device's active network is connected, using the NetworkInfo API. Any failure
 * counts as offline.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * 是否有可用网络: the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Connected only means a link is up; it does not show that a server is reachable.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
