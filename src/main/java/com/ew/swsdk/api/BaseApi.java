/*
 * Base of every request type here. execute checks connectivity, turns the parameter map into a
 * URL-encoded query, encrypts it with getKey, posts it to getUrl, decrypts the reply with the same
 * key and hands the plaintext to a parser from createParser. Subclasses supply the parser and may
 * override the key, URL, deliver and dispatchError to add side effects or retries. Failures end in
 * dispatchError with an SdkErrors code and successes in deliver, and a null listener drops both.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ProtocolValues;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.util.CryptoUtil;
import com.ew.swsdk.util.NetworkUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.http.HttpClient;
import com.ew.swsdk.util.http.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public abstract class BaseApi<T> {

    protected int apiType;
    protected ResultCallback<T> listener;

    protected Context mCtx;

    public BaseApi(Context context, int apiType, ResultCallback<T> listener) {
        // Keeps only the application context, so a request object does not hold on to an Activity.
        mCtx = context.getApplicationContext();
        this.listener = listener;
        this.apiType = apiType;
    }

    public void execute(Map<String, String> map) {
        if (!isNetworkAvailable()) {
            failWithCode(SdkErrors.ERROR_NETWORK_DISCONNECTED);
            return;
        }

        try {
            String param = buildBody(map);
            String url = getUrl();

            String response;
            HttpRequest request = new HttpRequest(url, param);
            try {
                response = HttpClient.send(request);   // 网络请求
            } catch (IOException e) {
                failWithCode(SdkErrors.ERROR_REQUEST_FAIL);
                return;
            }

            // A decrypt failure comes back as an empty string, so it is reported below as null
            // data rather than as an exception.
            String decrypt = decrypt(response, getKey());

            if (StringUtils.isEmpty(decrypt)) {
                failWithCode(SdkErrors.ERROR_RECEIVE_NULL_DATA);
                return;
            }

            parseResponse(decrypt);
        } catch (Exception e) {
            failWithCode(SdkErrors.ERROR_REQUEST_PARAM);
        }
    }

    protected void deliver(T data) {
        if (listener != null)
            listener.onSuccess(data);
    }

    protected void failWithCode(int error) {
        dispatchError(error, SdkErrors.getErrorMessage(mCtx, error));
    }

    protected void dispatchError(int errorCode, String message) {
        if (listener != null)
            listener.onError(errorCode, message);
    }

    protected abstract String getTag();

    protected abstract BaseParser<T> createParser();

    protected String buildBody(Map<String, String> map) throws UnsupportedEncodingException {
        return encrypt(buildQuery(map), getKey());
    }

    protected String getUrl() {
        return ProtocolValues.getProtocolValue(mCtx, apiType);
    }

    /**
     * The default key is the content of the init data that InitApi stores on success, so other
     * requests rely on init having completed first.
     */
    protected String getKey() {
        return DataManager.getInstance().getGlobalData(mCtx).getInitData().getContent();
    }

    /**
     * Keys are appended as they are and values are URL-encoded as UTF-8, with a null or empty
     * value giving "key=". For {a:"x y", b:null} in that iteration order, the result is "a=x+y&b="
     * once the trailing "&" is removed. A null or empty map gives "".
     */
    protected String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        String param;
        if (map == null || map.isEmpty()) {
            param = "";
        } else {
            StringBuilder sb = new StringBuilder();

            Set<String> keys = map.keySet();
            for (String key : keys) {
                sb.append(key).append("=");

                String value = map.get(key);
                if (StringUtils.isEmpty(value)) {
                    sb.append("");
                } else {
                    sb.append(URLEncoder.encode(value, "utf-8"));
                }
                sb.append("&");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            param = sb.toString();
        }
        return param;
    }

    protected String encrypt(String value, String key) {
        String encryptValue;
        try {
            encryptValue = CryptoUtil.encrypt(value, key);
        } catch (Exception e) {
            encryptValue = "";
        }
        return encryptValue;
    }

    protected String decrypt(String value, String key) {
        String decryptValue;

        try {
            decryptValue = CryptoUtil.decrypt(value, key);
        } catch (Exception e) {
            decryptValue = "";
        }
        return decryptValue;
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(mCtx);
    }

    protected void parseResponse(String decrypt) {
        BaseParser<T> parser = createParser();
        parser.parse(decrypt);
    }
}
