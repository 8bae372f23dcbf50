/*
 * An init result pair: an InitResult on success, a message on failure.
 */
package com.lorneren.open;

/**
 * Init outcome, always delivered on the UI thread.
 */
public interface InitListener {
    public void onSuccess(InitResult initResult);

    public void onFailed(String msg);
}
