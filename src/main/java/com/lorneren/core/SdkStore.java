/*
 * Lazily created singleton whose init passes PreferenceStore the application context, not the
 * context it was given.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.util.PreferenceStore;

/**
 * Opens the SDK's stored preferences at application start, before the channel or any worker
 * thread reads them.
 */
public class SdkStore {
    private static SdkStore instance;

    private SdkStore() {
    }

    public static synchronized SdkStore getInstance() {
        if (instance == null) {
            instance = new SdkStore();
        }
        return instance;
    }

    public void init(Context context) {
        // The returned store is not used; the call is made only for its effect.
        PreferenceStore.getInstance(context.getApplicationContext());
    }
}
