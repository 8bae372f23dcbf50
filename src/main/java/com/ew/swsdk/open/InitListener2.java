/*
 * OpenSdk.init passes this listener straight to CoreManager.init.
 */
package com.ew.swsdk.open;

/**
 * Receives the outcome of OpenSdk.init on the UI thread.
 */
public interface InitListener2 {
    void onSuccess(InitResult2 result);

    void onFailed(String msg);
}
