/*
 * Lazily created singleton whose load step reports completion synchronously, on the caller's own
 * thread, before load returns.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.interfaces.SimpleCallback;

/**
 * The init step between the update check and the channel init. The game keeps no data of its own
 * with this SDK, so loading finishes at once; the callback is called exactly once per load.
 */
public class GameDataLoader {
    private static GameDataLoader instance;

    private GameDataLoader() {
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot create two
     * instances.
     */
    public static synchronized GameDataLoader getInstance() {
        if (instance == null) {
            instance = new GameDataLoader();
        }
        return instance;
    }

    public void load(Context context, SimpleCallback<Void> callback) {
        // A null callback is accepted; load then does nothing. The callback gets null because its
        // type is Void.
        if (callback != null) {
            callback.callback(null);
        }
    }
}
