/*
 * Wraps HttpURLConnection for the SDK. execute hands a request to the channel SDK's client, and
 * the image helpers fetch bytes through download. download opens a connection with fixed timeouts
 * and no caching, refuses any status outside 200 to 299 and reads the whole body into memory,
 * always disconnecting at the end. getBitmap and getImageFile turn every failure into null instead
 * of throwing.
 */
package com.lorneren.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.Md5Util;
import com.lorneren.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the SDK; run them off the main thread.
 */
public class HttpClient {
    /**
     * In milliseconds: 15 s to connect, then 30 s allowed between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Posts the request body as UTF-8 text and returns the reply body (the channel SDK's
     * HttpClient.send). A reply other than 2xx throws IOException.
     */
    public static String execute(HttpRequest request) throws IOException {
        // Delegates entirely; nothing here adds timeouts or status checks.
        return com.ew.swsdk.util.http.HttpClient.send(request);
    }

    /**
     * Downloads and decodes an image; null on any failure.
     */
    public static Bitmap getBitmap(String url) {
        try {
            byte[] data = download(url);
            // A body that is not an image makes decodeByteArray return null, and that null is
            // passed on.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the url once into the image cache folder (cleared at each app start) and returns
     * the file; null on any failure.
     */
    public static File getImageFile(Context context, String url) {
        File dir = SdkUtils.getImageCacheDir(context);
        if (dir == null || StringUtils.isEmpty(url)) {
            return null;
        }
        // The file name is the MD5 of the url, so the same url always maps to the same file and a
        // cached copy is reused.
        File file = new File(dir, Md5Util.md5(url));
        // An empty file counts as missing, so a zero-length leftover is downloaded again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try {
            byte[] data = download(url);
            // The folder is created only after the download succeeds.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            // Removes a partly written file so that the length check above cannot accept it later;
            // when the download itself failed there is no file and this does nothing.
            file.delete();
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            int code = conn.getResponseCode();
            // Example: a 404 throws "HTTP 404", which getBitmap and getImageFile turn into null.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return readAll(conn.getInputStream());
        } finally {
            // Runs on success and on error alike, so no connection is left open.
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // The HTTP cache is bypassed, so every download goes to the network; getImageFile's folder
        // is the only cache.
        conn.setUseCaches(false);
        return conn;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until the end of the stream; the whole body is held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when a read fails.
            in.close();
        }
    }
}
