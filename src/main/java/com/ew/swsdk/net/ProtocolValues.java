/*
 * Holds the numeric protocol codes sent as "protocol", and maps each code to its server URL. The
 * URLs come from GlobalData at lookup time.
 */
package com.ew.swsdk.net;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.constant.DataManager;

/**
 * 接口协议
 */

public class ProtocolValues {

    /** 激活 */
    public static final int PROTOCOL_ACTIVATE = 300001;
    /** 初始化 */
    public static final int PROTOCOL_INIT = 300002;
    /** 登录 */
    public static final int PROTOCOL_LOGIN = 300003;
    /** 注册 */
    public static final int PROTOCOL_REGISTER = 300004;
    /** Twitter登录 */
    public static final int PROTOCOL_TWITTER_LOGIN = 300005;
    /** Twitter绑定 */
    public static final int PROTOCOL_TWITTER_BIND = 300006;
    /** 注销 */
    public static final int PROTOCOL_LOGOUT = 300007;
    /** 创建order */
    public static final int PROTOCOL_PAY = 300008;
    /** Google Pay Validate */
    public static final int PROTOCOL_GOOGLE_VERIFY = 300009;


    public static final int CODE_100008 = 100008;
    public static final int CODE_100012 = 100012;
    public static final int CODE_100019 = 100019;

    public static final int PROTOCOL_TOKEN = 100022;
    public static final int PROTOCOL_REPORT_ROLE = 100023;
    public static final int CODE_100024 = 100024;
    public static final int PROTOCOL_GOOGLE_PRODUCTS = 100025;

    /**
     * Init and activate use the init URL from GlobalData, because they run before InitData exists.
     * The account codes use InitData's login URL, and the payment and Google product codes use its
     * pay URL. Any other code gives an empty string. For example, 300008 (PROTOCOL_PAY) returns
     * getInitData().getPayUrl().
     */
    public static String getProtocolValue(Context context, int protocol) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        switch (protocol) {
            case PROTOCOL_INIT:
            case PROTOCOL_ACTIVATE:
                return globalData.getInitUrl();
            case CODE_100008:
            case CODE_100012:
            case CODE_100019:
                return globalData.getInitData().getLoginUrl();

            case PROTOCOL_REGISTER:
            case PROTOCOL_LOGIN:
            case PROTOCOL_TWITTER_LOGIN:
            case PROTOCOL_TWITTER_BIND:
            case PROTOCOL_LOGOUT:
            case PROTOCOL_TOKEN:
            case PROTOCOL_REPORT_ROLE:
            case CODE_100024:
                return globalData.getInitData().getLoginUrl();

            case PROTOCOL_PAY:
            case PROTOCOL_GOOGLE_VERIFY:
            case PROTOCOL_GOOGLE_PRODUCTS:
                return globalData.getInitData().getPayUrl();
            default:
                break;
        }
        return "";
    }
}
