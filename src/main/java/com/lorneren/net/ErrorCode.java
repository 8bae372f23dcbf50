/*
 * Numeric error codes for SDK network and login results, plus a lookup that turns a code into a
 * localized message by mapping it to a string-resource key and fetching that key through
 * StringResUtils.
 */
package com.lorneren.net;

import android.content.Context;

import com.lorneren.util.StringResUtils;

public class ErrorCode {
    public final static int ERROR_DEFAULT_SUCCESS = 200;
    public final static int ERROR_CANCEL = -100;
    public final static int ERROR_NULL_DATA = 1000;
    public final static int ERROR_NETWORK = 2000;
    public final static int ERROR_REQUEST_FAIL = 2001;
    public final static int ERROR_JSON_PARSE = 2002;
    public final static int ERROR_REQUEST_PARAM = 2003;
    public final static int ERROR_ORDER_DUPLICATE = 3001;
    public final static int ERROR_LOGIN_CODE = 10001;
    public final static int ERROR_LOGIN_TOKEN = 10002;


    /**
     * Public mutable static shared by every caller; its starting value 1002 matches none of the
     * constants above.
     */
    public static int lastErrorCode = 1002;

    public static String getErrorMessage(Context context, int errorCode) {
        // Resolves the string through the application context rather than the context the caller
        // passed in.
        return StringResUtils.getString(context.getApplicationContext(), getErrorKey(errorCode));
    }

    /**
     * Codes without a case fall to the default key, so ERROR_DEFAULT_SUCCESS, ERROR_CANCEL and
     * both login codes all yield the unknown-error string; for example, 10001 gives
     * "super_error_unknown".
     */
    private static String getErrorKey(int errorCode) {
        switch (errorCode) {
            case ERROR_NULL_DATA:
                return "super_error_receive_null_data";
            case ERROR_NETWORK:
                return "super_error_network_disconnected";
            case ERROR_REQUEST_FAIL:
                return "super_error_request_fail";
            case ERROR_JSON_PARSE:
                return "super_error_json_parse";
            case ERROR_REQUEST_PARAM:
                return "super_error_request_param";
            case ERROR_ORDER_DUPLICATE:
                return "super_error_order_duplicate";
            default:
                return "super_error_unknown";
        }
    }
}
