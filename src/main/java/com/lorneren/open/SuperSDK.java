/*
 * Its one static method forwards the application context to SdkCore's singleton; the class itself
 * holds no state.
 */
package com.lorneren.open;

import android.content.Context;

import com.lorneren.core.SdkCore;

/**
 * Static entry for the application. The H5 game reaches the rest of the SDK through
 * com.lorneren.h5.open.SuperH5SDK.
 */
public class SuperSDK {

    /**
     * Call from Application.onCreate, before any Activity uses the SDK.
     */
    public static void onAppCreate(Context context) {
        SdkCore.getInstance().onAppCreate(context);
    }
}
