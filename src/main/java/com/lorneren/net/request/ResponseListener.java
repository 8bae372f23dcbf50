/*
 * The per-request callback pair that ApiRequest.parse and notifyError drive.
 */
package com.lorneren.net.request;

/**
 * ApiRequest calls these synchronously inside parse(), on the caller's thread.
 */
public interface ResponseListener<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
