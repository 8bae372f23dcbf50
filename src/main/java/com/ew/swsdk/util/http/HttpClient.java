/*
 * Sends one blocking POST through HttpURLConnection. The body bytes are sized up front and
 * written, then the status is checked before the reply is read fully into memory and decoded as
 * UTF-8. It must run off the main thread, and the connection is disconnected in every case.
 */
package com.ew.swsdk.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求
 * Posts the body as UTF-8 text and returns the reply text. A failed connection, a timeout or a
 * status outside 2xx throws IOException.
 */
public class HttpClient {

    /** 连接超时(毫秒) **/
    private static final int CONNECT_TIMEOUT = 15000;
    /** 读取超时(毫秒) **/
    private static final int READ_TIMEOUT = 30000;

    public static String send(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // A null body sends zero bytes. The length counts UTF-8 bytes, not characters, so "é"
            // counts as 2.
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody().getBytes(StandardCharsets.UTF_8);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            // the body is cipher text, not a form: sent as plain text so that no '+' is changed
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // A fixed length sends a Content-Length header and streams the body without the
            // connection buffering it.
            conn.setFixedLengthStreamingMode(body.length);

            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            // getResponseCode waits for the reply headers, and the read timeout applies to that
            // wait.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // The error body is not read; the message carries only the status code and URL.
                throw new IOException("HTTP " + code + " from " + request.getUrl());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    reply.write(buf, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
