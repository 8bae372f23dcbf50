/*
 * A generic one-method callback that takes a single value of T.
 */
package com.lorneren.interfaces;

/**
 * Hands one value back, with no failure path.
 */
public interface SimpleCallback<T> {
    public void callback(T value);
}
