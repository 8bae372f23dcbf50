/*
 * Shared template that turns a server response string into a typed result delivered through a
 * ParseCallback. parse may URL-decode the text first, then reads the integer "status". On
 * SdkErrors.SUCCESS_CODE it hands the JSON to the subclass's parseJson and reports the result
 * through onSuccess; otherwise it reports the server's "error" and "errorMsg". Any exception ends
 * in ERROR_JSON_PARSE, with a message looked up from SdkErrors.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class BaseParser<T> {

    protected Context mCtx;

    protected int requestType;
    protected ParseCallback<T> listener;

    public BaseParser(Context ctx, int type, ParseCallback<T> listener) {
        // Keeps the application context so that the parser does not hold on to an Activity; ctx
        // must not be null.
        this.mCtx = ctx.getApplicationContext();
        this.requestType = type;
        this.listener = listener;
    }

    protected void notifySuccess(T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    protected void notifyErrorCode(int errorCode) {
        notifyError(errorCode, SdkErrors.getErrorMessage(mCtx, errorCode));
    }

    protected void notifyError(int errorCode, String msg) {
        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

    protected abstract T parseJson(JSONObject json);

    protected abstract String getTag();

    /**
     * 是否解码.
     */
    protected boolean shouldDecode() {
        return true;
    }

    public void parse(String input) {
        // Subclasses that return false, such as PayDataParser, get the raw text; a failed decode
        // leaves the input unchanged.
        if (shouldDecode() && !StringUtils.isEmpty(input)) {
            try {
                input = URLDecoder.decode(input, "utf-8");
            } catch (Exception e) {
                // ignore.
            }
        }
        try {
            JSONObject json = new JSONObject(input);
            // getInt throws if "status" is missing or not numeric, and that is reported as a parse
            // error.
            int status = json.getInt("status");
            // notifySuccess runs inside the try, so an exception from parseJson or from the
            // listener's own onSuccess lands in the catch and also triggers onError.
            if (status == SdkErrors.SUCCESS_CODE) {
                // 成功.
                notifySuccess(parseJson(json));
            } else {
                // 错误.
                int error = json.getInt("error");
                // Both error fields must be present; if either is missing, the server's code is
                // lost and ERROR_JSON_PARSE is reported instead.
                String errorMsg = json.getString("errorMsg");
                notifyError(error, errorMsg);
            }
        } catch (Exception e) {
            // 解析错误.
            notifyErrorCode(SdkErrors.ERROR_JSON_PARSE);
        }
    }
}
