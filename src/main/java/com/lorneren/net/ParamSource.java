/*
 * Protocol codes that SdkApi sends as its protocol parameter, plus a resolver that picks the
 * server base URL for each code from the SDK's GlobalData. Activation and init map to the init
 * URL. Login, role info and share map to the user URL, and orders and product lists map to the pay
 * URL.
 */
package com.lorneren.net;

import android.content.Context;

import com.lorneren.manager.SdkManager;
import com.lorneren.bean.GlobalData;

public class ParamSource {
    public static final int PARAM_ACTIVATE = 100001;
    public static final int PARAM_INIT = 100002;
    public static final int PARAM_LOGIN = 100003;
    public static final int PARAM_OPENID_ON_PAY = 100004;
    public static final int PARAM_ROLE_INFO = 100005;
    public static final int PARAM_SHARE = 100006;
    public static final int PARAM_PRODUCT_LIST = 100007;

    /**
     * An unrecognized code returns the empty string. Every case except activate and init reads
     * through getInitData(), so those codes rely on init data already being stored in GlobalData.
     */
    public static String getParamValue(Context context, int paramValue) {
        String result = "";
        GlobalData data = SdkManager.getInstance().getGlobalData(context);
        switch (paramValue) {
            case PARAM_ACTIVATE:
            case PARAM_INIT:
                result = data.getInitUrl();
                break;
            case PARAM_LOGIN:
            case PARAM_ROLE_INFO:
            case PARAM_SHARE:
                result = data.getInitData().getUserUrl();
                break;
            case PARAM_OPENID_ON_PAY:
            case PARAM_PRODUCT_LIST :
                result = data.getInitData().getPayUrl();
                break;
            default:
                break;
        }
        return result;
    }
}
