/*
 * Base of every reply parser. parse turns the decrypted text into a JSONObject, compares its
 * status with ERROR_DEFAULT_SUCCESS, and then either hands the object to the subclass's parseJson
 * or reports an error. Each parse call makes exactly one synchronous listener call, or none when
 * the listener is null.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.net.ErrorCode;
import com.lorneren.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a decrypted server reply. {"status":200, ...} is a success and its fields go to
 * parseJson; any other status is an error with the reply's "error" code (the status itself when
 * there is none) and "errorMsg". A body that is not such JSON gives error 2002.
 */
public abstract class ApiRequest<T> {
    protected Context mCtx;
    protected ResponseListener<T> listener;

    public ApiRequest(Context context, int requestType, ResponseListener<T> listener) {
        // Keeps the application context, so a request never holds on to an activity; here it is
        // used to look up error text.
        this.mCtx = context.getApplicationContext();
        this.listener = listener;
    }

    public void parse(String body) {
        T data;
        try {
            JSONObject json = new JSONObject(body);
            // getInt throws when status is missing or not a number, which lands in the catch
            // below.
            int status = json.getInt("status");
            if (status != ErrorCode.ERROR_DEFAULT_SUCCESS) {
                // Example: {"status":500,"errorMsg":"x"} gives onError(500, "x"), and
                // {"status":500,"error":3001} gives onError(3001, "").
                notifyError(json.optInt("error", status), json.optString("errorMsg", ""));
                return;
            }
            data = parseJson(json);
        } catch (Exception e) {
            notifyError(ErrorCode.ERROR_JSON_PARSE, ErrorCode.getErrorMessage(mCtx, ErrorCode.ERROR_JSON_PARSE));
            return;
        }
        // Outside the try, so an exception thrown by the listener is not taken for a parse error.
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    protected void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    protected abstract T parseJson(JSONObject json) throws JSONException;

    /**
     * The field as text; a missing or null field gives "".
     */
    protected static String getString(JSONObject json, String key) {
        return JsonHelper.getString(json, key, "");
    }
}
