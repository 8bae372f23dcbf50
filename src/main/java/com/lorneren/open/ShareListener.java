/*
 * A share outcome: success, cancel, or failure with a message.
 */
package com.lorneren.open;

public interface ShareListener {
    public void onSuccess();

    public void onCancel();

    public void onFail(String msg);
}
