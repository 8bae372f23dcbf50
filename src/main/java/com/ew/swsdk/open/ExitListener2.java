/*
 * OpenSdk.exit hands this listener to CoreManager.logout, which calls it.
 */
package com.ew.swsdk.open;

/**
 * Told on the UI thread that the SDK is done and the game may close.
 */
public interface ExitListener2 {
    void onExit();
}
