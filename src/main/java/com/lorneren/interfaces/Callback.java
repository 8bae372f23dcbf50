/*
 * A generic result contract: success carries a value of T, failure an int code and a text.
 */
package com.lorneren.interfaces;

/**
 * Result of a job that either succeeds with a value or fails with a code and a message.
 */
public interface Callback<T> {
    public void onSuccess(T data);

    public void onFail(int code, String msg);
}
