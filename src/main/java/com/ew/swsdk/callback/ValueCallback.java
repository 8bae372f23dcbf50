/*
 * Single-method callback that hands one value of type T back to the caller.
 */
package com.ew.swsdk.callback;

public interface ValueCallback<T> {
    void callback(T value);
}
