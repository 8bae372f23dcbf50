/*
 * Callback contract that reports either a typed success result or a failure code with a message.
 */
package com.ew.swsdk.callback;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFail(int code, String msg);
}
