/*
 * Immutable pair of URL and body, handed to HttpClient.send, which sends a null body as empty.
 */
package com.ew.swsdk.util.http;

/**
 * One POST: the URL and the body text.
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
