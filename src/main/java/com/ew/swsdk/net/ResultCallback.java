/*
 * Reports the outcome of an async SDK request, giving either a result or an error.
 */
package com.ew.swsdk.net;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);
}
