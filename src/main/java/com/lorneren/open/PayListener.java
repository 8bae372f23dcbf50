/*
 * A three-way payment outcome: success with a PayResult, failure with a message, or cancel.
 */
package com.lorneren.open;

public interface PayListener {
    public void onSuccess(PayResult payResult);

    public void onFail(String msg);

    public void onCancel();
}
