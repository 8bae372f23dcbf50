/*
 * Lists the SDK's numeric result and error codes and turns each known error code into a localised
 * message. getErrorMessage finds the string resource named by getErrorKey, using the application
 * context. The grouping comments give the ranges: 1000s for empty server data, 2000s for request
 * failures, 3001 for a duplicate order, negative 3000s for Google Play billing, and 10000s for
 * Twitter and binding.
 */
package com.ew.swsdk.net;

import android.content.Context;

import com.ew.swsdk.util.ResourceUtils;

/**
 * 常用异常码
 */

public class SdkErrors {

    public static final int SUCCESS_CODE = 200;
    public static final int ERROR_CODE_MINUS_100 = -100;

    // 1000-1999 : 请求返回业务错误
    public static final int ERROR_RECEIVE_NULL_DATA = 1000;
    public static int ERROR_CODE_1002 = 1002;

    // 2000-2999 ：请求业务错误
    public static final int ERROR_NETWORK_DISCONNECTED = 2000;
    public static final int ERROR_REQUEST_FAIL = 2001;
    public static final int ERROR_JSON_PARSE = 2002;
    public static final int ERROR_REQUEST_PARAM = 2003;

    public static final int ERROR_ORDER_DUPLICATED = 3001;
    // google pay
    public static final int ERROR_GOOGLE_PAY_INIT_FAIL = -3002;
    public static final int ERROR_GOOGLE_PAY_ERROR = -3003;
    public static final int ERROR_GOOGLE_PAY_QUERY_FAIL = -3004;
    public static final int ERROR_GOOGLE_PAY_CONSUME_FAIL = -3005;
    public static final int ERROR_GOOGLE_PAY_PURCHASE_FAIL = -3006;
    public static final int ERROR_GOOGLE_ITEM_OWNED = -3007;
    public static final int ERROR_GOOGLE_PAY_VALIDATE_FAIL = -3008;
    public static final int ERROR_GOOGLE_PRODUCT_LIST_INVALID = -3009;
    public static final int ERROR_GOOGLE_PAY_ASYNC_IN_PROGRESS = -3010;

    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;

    // twitter
    public static final int ERROR_TWITTER_LOGIN_FAIL = 10011;

    public static final int ERROR_CODE_10020 = 10020;
    public static final int ERROR_CODE_10022 = 10022;
    // 当前Twitter账号已绑定
    public static final int ERROR_TWITTER_ALREADY_BOUND = 10030;
    // 当前账号已绑定Twitter
    public static final int ERROR_ACCOUNT_ALREADY_BOUND = 10031;


    /**
     * Switching to the application context lets the lookup work from any caller's context. The
     * message language follows the app's resource configuration.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        return ResourceUtils.getString(context.getApplicationContext(), getErrorKey(errorCode));
    }

    /**
     * Maps a code to a string resource name. Codes with no case fall through to the unknown key.
     * That includes SUCCESS_CODE, ERROR_CODE_MINUS_100, ERROR_CODE_1002 and the numbered
     * ERROR_CODE_100xx values, so all of them get the generic message.
     */
    private static String getErrorKey(int errorCode) {
        switch (errorCode) {
            case ERROR_RECEIVE_NULL_DATA:
                return "sw_error_receive_null_data";
            case ERROR_NETWORK_DISCONNECTED:
                return "sw_error_network_disconnected";
            case ERROR_REQUEST_FAIL:
                return "sw_error_request_fail";
            case ERROR_JSON_PARSE:
                return "sw_error_json_parse";
            case ERROR_REQUEST_PARAM:
                return "sw_error_request_param";
            case ERROR_ORDER_DUPLICATED:
                return "sw_error_order_duplicated";

            case ERROR_GOOGLE_PAY_INIT_FAIL:
                return "sw_error_google_pay_init_fail";
            case ERROR_GOOGLE_PAY_ERROR:
                return "sw_error_google_pay_error";
            case ERROR_GOOGLE_PAY_QUERY_FAIL:
                return "sw_error_google_pay_query_fail";
            case ERROR_GOOGLE_PAY_CONSUME_FAIL:
                return "sw_error_google_pay_consume_fail";
            case ERROR_GOOGLE_PAY_PURCHASE_FAIL:
                return "sw_error_google_pay_purchase_fail";
            case ERROR_GOOGLE_ITEM_OWNED:
                return "sw_error_google_pay_item_already_owned";
            case ERROR_GOOGLE_PAY_VALIDATE_FAIL:
                return "sw_error_google_pay_validate_fail";
            case ERROR_GOOGLE_PRODUCT_LIST_INVALID:
                return "sw_error_google_product_list_invalid";
            case ERROR_GOOGLE_PAY_ASYNC_IN_PROGRESS:
                return "sw_error_google_pay_iab_async_in_progress";

            case ERROR_TWITTER_LOGIN_FAIL:
                return "sw_error_twitter_login_fail";
            case ERROR_TWITTER_ALREADY_BOUND:
                return "sw_error_twitter_already_bound";
            case ERROR_ACCOUNT_ALREADY_BOUND:
                return "sw_error_account_already_bound";
        }
        // The fallback resource name used for every code that has no case of its own.
        return "sw_error_unknown";
    }

}
