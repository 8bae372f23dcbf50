/*
 * Four login outcomes: success carries a UserInfo, failure only a message, cancel and switch
 * nothing.
 */
package com.lorneren.open;

/**
 * onSwitchAccount can also arrive long after the login finished, when the player switches account
 * from the user center, so the listener of the latest login must stay usable.
 */
public interface LoginListener {
    public void onSuccess(UserInfo userInfo);

    public void onFailed(String msg);

    public void onCancel();

    public void onSwitchAccount();
}
