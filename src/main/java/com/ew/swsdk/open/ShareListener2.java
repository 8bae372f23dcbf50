/*
 * OpenSdk.share calls onSuccess once the page opens and onFail on any failure.
 */
package com.ew.swsdk.open;

/**
 * Receives the outcome of OpenSdk.share on the UI thread.
 */
public interface ShareListener2 {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
