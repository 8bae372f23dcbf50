/*
 * OpenSdk.login hands this listener on unchanged. onFailed receives only text, with no error code.
 */
package com.ew.swsdk.open;

/**
 * Receives the outcome of OpenSdk.login on the UI thread. onSwitchAccount also fires after a
 * switch of account started from the game or the user centre.
 */
public interface LoginListener2 {
    void onSuccess(LoginResult2 result);

    void onCancel();

    void onFailed(String msg);

    void onSwitchAccount();
}
