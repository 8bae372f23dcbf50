/*
 * OpenSdk.pay hands this listener straight to CoreManager.pay.
 */
package com.ew.swsdk.open;

/**
 * Receives the outcome of OpenSdk.pay on the UI thread.
 */
public interface PayListener2 {
    void onSuccess(PayResult2 result);

    void onCancel();

    void onFail(String msg);
}
