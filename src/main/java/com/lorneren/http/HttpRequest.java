/*
 * Passes the url and body to the superclass and adds no fields or behaviour of its own.
 */
package com.lorneren.http;

/**
 * One POST to the SDK server: the url and the (encrypted) text body.
 */
public class HttpRequest extends com.ew.swsdk.util.http.HttpRequest {

    public HttpRequest(String url, String body) {
        super(url, body);
    }
}
