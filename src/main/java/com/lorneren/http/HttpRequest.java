package com.lorneren.http;

/**
 * One POST to the SDK server: the url and the (encrypted) text body.
 */
public class HttpRequest {
    private final String url;
    private final String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
