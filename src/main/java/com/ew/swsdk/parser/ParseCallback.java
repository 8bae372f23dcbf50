package com.ew.swsdk.parser;

/**
 * BaseParser calls these synchronously inside parse(), on the caller's thread.
 */
public interface ParseCallback<T> {


    /**
     * 成功.
     *
     * @param data
     */
    void onSuccess(T data);

    /**
     * 错误.
     *
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
}
