/*
 * A generic server-result contract with onSuccess and onError and no cancel path.
 */
package com.lorneren.net;

/**
 * Receives a server request's outcome: the parsed data on success, or an error code and message.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
