/*
 * Builds the parameter map for each SDK server call and passes it to the matching Api class, which
 * runs on a background executor. Each public method first calls createCommonParams, which returns
 * a key-sorted TreeMap holding app, package and device fields taken from GlobalData and
 * DeviceUtils. Calls that need a logged-in user also go through addSessionParams, which adds
 * userid and sessionid. The method then puts its own protocol code and fields, and hands the
 * finished map to run or execute. Every value is read on the calling thread, so the Api later
 * sends the state as it was at call time.
 */
package com.ew.swsdk.net;

import android.content.Context;

import com.ew.swsdk.BuildConfig;
import com.ew.swsdk.bean.ActivationData;
import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.GooglePayInfo;
import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.bean.ShareData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.api.ActivateApi;
import com.ew.swsdk.api.GooglePayValidateApi;
import com.ew.swsdk.api.GoogleProductListApi;
import com.ew.swsdk.api.InitApi;
import com.ew.swsdk.api.LoginApi;
import com.ew.swsdk.api.PayApi;
import com.ew.swsdk.api.RegisterApi;
import com.ew.swsdk.api.ShareApi;
import com.ew.swsdk.open.CollectInfo2;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.DeviceUtils;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.PreferenceHelper;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ThreadUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数 创建类
 */

public class ApiRequests {

    private static final String KEY_USERID = "userid";
    private static final String KEY_SESSIONID = "sessionid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ROLEID = "roleid";
    private static final String KEY_ROLENAME = "rolename";
    private static final String KEY_DATAFLAG = "dataflag";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_APPSERVERID = "appserverid";
    private static final String KEY_APPSERVERNAME = "appservername";
    private static final String KEY_ORDERNUM = "ordernum";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_PACKETID = "packetid";
    private static final String KEY_APPID = "appid";
    private static final String KEY_IMSI = "imsi";



    private static final String KEY_STATUS = "status";
    private static final String KEY_FAILMSG = "failmsg";
    private static final String KEY_PAYTYPE = "paytype";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_PAYBILL = "paybill";
    private static final String KEY_GAMEBILL = "gamebill";
    private static final String KEY_CARDNO = "cardno";
    private static final String KEY_CARDPWD = "cardpwd";
    private static final String KEY_GAMEVERSION = "gameversion";
    private static final String KEY_PRODUCTID = "productid";
    private static final String KEY_MAC = "mac";
    private static final String KEY_CUSTOMINFO = "custominfo";
    private static final String KEY_ACCESSTOKEN = "accesstoken";

    private static final String KEY_PLAT = "plat";

    private static final String KEY_FBUSERID = "fbuserid";
    private static final String KEY_DEVICECODE = "devicecode";
    private static final String KEY_SDKVERSIONID = "sdkversionid";
    private static final String KEY_MODEL = "model";
    private static final String KEY_SYSVERSION = "sysversion";

    private static final String KEY_IMEI = "imei";
    private static final String KEY_IOSFLAG = "iosflag";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_PACKAGENAME = "packagename";
    private static final String KEY_GOOGLE_ORDERNUM = "googleordernum";
    private static final String KEY_RESULT = "result";
    private static final String KEY_EMAIL = "email";


    private static final String KEY_LANGUAGE = "language";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_TTUSERID = "ttuserid";
    private static final String KEY_SECRET = "secret";
    /**
     * Holds the same key string as KEY_IOSFLAG, just as KEY_TOKEN_ALT matches KEY_TOKEN, so a put
     * under either name writes the same map entry.
     */
    private static final String KEY_IOSFLAG_ALT = "iosflag";

    private static final String KEY_ADID = "adid";
    private static final String KEY_TOKEN_ALT = "token";

    private static final String KEY_GAMEVERSIONCODE = "gameversioncode";

    private static final String KEY_ISFASTREG = "isfastreg";
    private static final String KEY_OLDPASSWORD = "oldpassword";
    private static final String KEY_NEWPASSWORD = "newpassword";

    private static final String KEY_RECEIPT = "receipt";
    private static final String KEY_SIGNATURE = "signature";

    private static final String TAG = LogUtils.makeLogTag("IGApi");

    /**
     * Sends a session-bearing request with shareType as "type"; ShareApi turns the response into
     * ShareData for the callback. callerType is not written into the request.
     */
    public static void requestTokenInfo(final Context context, int callerType, int shareType, final ResultCallback<ShareData> callback) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_TOKEN));
        params.put(KEY_TYPE, String.valueOf(shareType));
        run(new Runnable() {
            @Override
            public void run() {
                new ShareApi(context, ProtocolValues.PROTOCOL_TOKEN, callback).execute(params);
            }
        });
    }

    /**
     * appid is already set by createCommonParams. This put stores the same GlobalData value again.
     * The event type goes out as dataflag, and all role fields are copied from collectInfo2 before
     * dispatch, so later changes to that object don't reach this request.
     */
    public static void reportRoleInfo(final Context context, CollectInfo2 collectInfo2, final ResultCallback<Void> callback) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_REPORT_ROLE));
        params.put(KEY_APPID, globalData.getAppId());
        params.put(KEY_DATAFLAG, String.valueOf(collectInfo2.getEventType()));
        params.put(KEY_APPSERVERID, collectInfo2.getServerId());
        params.put(KEY_APPSERVERNAME, collectInfo2.getServerName());
        params.put(KEY_ROLEID, collectInfo2.getRoleId());
        params.put(KEY_ROLENAME, collectInfo2.getRoleName());
        params.put(KEY_LEVEL, collectInfo2.getRoleLevel());
        params.put(KEY_EXTEND, collectInfo2.getExtra());

        run(new Runnable() {
            @Override
            public void run() {
                new com.ew.swsdk.api.CommonApi(context, ProtocolValues.PROTOCOL_REPORT_ROLE, callback).execute(params);
            }
        });
    }

    /**
     * Uses only the common parameters and sends no user or session, so it can run before login.
     */
    public static void queryGoogleProducts(final Context context, final ResultCallback<List<GoogleProductInfo>> callback) {
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_GOOGLE_PRODUCTS));

        run(new Runnable() {
            @Override
            public void run() {
                new GoogleProductListApi(context, ProtocolValues.PROTOCOL_GOOGLE_PRODUCTS, callback).execute(params);
            }
        });
    }

    /**
     * A stored "activation" preference that isn't empty counts as already activated. In that case
     * the method returns before building parameters, and the callback is never called.
     */
    public static void activate(final Context context, final ResultCallback<ActivationData> callback) {
        String activation = PreferenceHelper.getInstance(context).getString("activation", "");
        if (!StringUtils.isEmpty(activation)) { // already activated
            return;
        }
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_ACTIVATE));
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_MAC, DeviceUtils.getMacAddress(context));
        params.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        // The sign depends only on appId and signKey, not on the other fields in the map.
        params.put(KEY_SIGN, createSign(context));
        run(new Runnable() {
            @Override
            public void run() {
                new ActivateApi(context, ProtocolValues.PROTOCOL_ACTIVATE, callback).execute(params);
            }
        });
    }

    /**
     * Unlike activate, this checks no preference and sends a request on every call. It reports
     * iosflag "0" and adds no resolution.
     */
    public static void initSdk(final Context context, final ResultCallback<InitData> callback) {
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_INIT));
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_MAC, DeviceUtils.getMacAddress(context));
        params.put(KEY_IOSFLAG, "0");
        params.put(KEY_SIGN, createSign(context));
        run(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, ProtocolValues.PROTOCOL_INIT, callback).execute(params);
            }
        });
    }

    /**
     * isFastReg is sent as "1" or "0". appserverid is fixed at "0" because no game server is
     * chosen at login.
     */
    public static void login(final Context context, String userName, String password, boolean isFastReg, final ResultCallback<UserData> callback) {
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_LOGIN));
        params.put(KEY_USERNAME, userName);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_IOSFLAG, "0");
        params.put(KEY_APPSERVERID, "0");
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        params.put(KEY_ISFASTREG, isFastReg ? "1" : "0");
        run(new Runnable() {
            @Override
            public void run() {
                new RegisterApi(context, ProtocolValues.PROTOCOL_LOGIN, callback).execute(params);
            }
        });
    }

    /**
     * Sends the same device fields as login, but uses the register protocol code and no isfastreg
     * flag.
     */
    public static void register(final Context context, String userName, String password, final ResultCallback<UserData> callback) {
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_REGISTER));
        params.put(KEY_USERNAME, userName);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_IOSFLAG, "0");
        params.put(KEY_APPSERVERID, "0");
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        run(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, ProtocolValues.PROTOCOL_REGISTER, callback).execute(params);
            }
        });
    }

    /**
     * Logs in with Twitter credentials (user id, token, secret) instead of a username and
     * password, and sends no session.
     */
    public static void loginWithTwitter(final Context context, String twitterId, String token, String secret, final ResultCallback<UserData> callback) {
        final Map<String, String> params = createCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_TWITTER_LOGIN));
        params.put(KEY_TTUSERID, twitterId);
        params.put(KEY_TOKEN, token);
        params.put(KEY_SECRET, secret);
        params.put(KEY_IOSFLAG, "0");
        params.put(KEY_APPSERVERID, "0");
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        run(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, ProtocolValues.PROTOCOL_TWITTER_LOGIN, callback).execute(params);
            }
        });
    }

    /**
     * Needs the current session, because it links the given Twitter account to the logged-in SDK
     * user named by username.
     */
    public static void bindTwitter(final Context context, String twitterId, String token, String secret, String username, final ResultCallback<Void> callback) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_TWITTER_BIND));
        params.put(KEY_TTUSERID, twitterId);
        params.put(KEY_TOKEN, token);
        params.put(KEY_SECRET, secret);
        params.put(KEY_USERNAME, username);
        params.put(KEY_IOSFLAG, "0");
        params.put(KEY_APPSERVERID, "0");
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        run(new Runnable() {
            @Override
            public void run() {
                new com.ew.swsdk.api.BindTwitterApi(context, ProtocolValues.PROTOCOL_TWITTER_BIND, callback).execute(params);
            }
        });
    }

    /**
     * Sends only the common fields, the session and the logout protocol code.
     */
    public static void logout(final Context context, final ResultCallback<Void> callback) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_LOGOUT));
        run(new Runnable() {
            @Override
            public void run() {
                new com.ew.swsdk.api.LogoutApi(context, ProtocolValues.PROTOCOL_LOGOUT, callback).execute(params);
            }
        });
    }

    /**
     * paytype is fixed at 4. paybill and gamebill both hold the same price in cents, and the card
     * fields go out as empty strings. The game's own order id is sent as custominfo and is also
     * given to PayApi.
     */
    public static void createOrder(final Context context, final PayConfig payConfig, final ResultCallback<PayData> callback) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_PAY));
        params.put(KEY_APPSERVERID, payConfig.getServerId());
        params.put(KEY_ROLEID, payConfig.getRoleId());
        params.put(KEY_PAYTYPE, String.valueOf(4));
        params.put(KEY_SUBJECT, payConfig.getProductName());
        // toCents runs here on the caller's thread. A null or non-numeric price throws from the
        // BigDecimal constructor before anything is queued.
        params.put(KEY_PAYBILL, toCents(payConfig.getPrice()));
        params.put(KEY_GAMEBILL, toCents(payConfig.getPrice()));
        params.put(KEY_PRODUCTID, payConfig.getProductId());
        params.put(KEY_CARDNO, "");
        params.put(KEY_CARDPWD, "");
        params.put(KEY_CUSTOMINFO, payConfig.getOrder());
        params.put(KEY_IMSI, DeviceUtils.getImsi(context));
        run(new Runnable() {
            @Override
            public void run() {
                new PayApi(context, ProtocolValues.PROTOCOL_PAY, payConfig.getOrder(), callback).execute(params);
            }
        });
    }

    /**
     * With async false the request runs on the calling thread, and this method returns only after
     * GooglePayValidateApi.execute returns. The receipt JSON, signature and package name are sent
     * for the server to check.
     */
    public static void verifyGooglePurchase(final Context context, final GooglePayInfo payInfo, final ResultCallback<Boolean> callback, boolean async) {
        final Map<String, String> params = addSessionParams(context, createCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ProtocolValues.PROTOCOL_GOOGLE_VERIFY));
        params.put(KEY_APPSERVERID, payInfo.getServerId());
        params.put(KEY_TOKEN, payInfo.getToken());
        params.put(KEY_ORDERNUM, payInfo.getOrder());
        params.put(KEY_GOOGLE_ORDERNUM, payInfo.getGoogleOrder());
        params.put(KEY_PRODUCTID, payInfo.getGoogleProductId());
        params.put(KEY_RECEIPT, payInfo.getOriginalJson());
        params.put(KEY_SIGNATURE, payInfo.getSignature());
        params.put(KEY_PACKAGENAME, context.getPackageName());
        execute(new Runnable() {
            @Override
            public void run() {
                new GooglePayValidateApi(context, ProtocolValues.PROTOCOL_GOOGLE_VERIFY, callback).execute(params);
            }
        }, async);
    }

    /**
     * Turns a decimal price string into whole cents, rounding half up. For example "19.99" becomes
     * 1999, and "0.005" becomes 0.5, which rounds to 1.
     */
    private static String toCents(String price) {
        return String.valueOf(new BigDecimal(price).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }

    /**
     * Creates a new HashMap, so unlike the common parameters its keys are not sorted.
     */
    private static Map<String, String> createSessionParams(Context context) {
        return addSessionParams(context, null);
    }

    /**
     * Changes and returns the same map it was given, so callers can chain it onto
     * createCommonParams and keep that TreeMap's key order.
     */
    private static Map<String, String> addSessionParams(Context ctx, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        GlobalData data = DataManager.getInstance().getGlobalData(ctx);
        params.put(KEY_USERID, String.valueOf(data.getUserData().getUserId()));
        params.put(KEY_SESSIONID, data.getUserData().getSessionId());
        return params;
    }

    private static Map<String, String> createCommonParams(Context context) {
        return addCommonParams(context, null);
    }

    /**
     * When params is null, a TreeMap is created, so the keys stay in sorted order in every map
     * built from here. language is always the Japanese code from Constants.
     */
    private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_APPID, data.getAppId());
        params.put(KEY_PACKETID, data.getPacketId());
        params.put(KEY_GAMEVERSION, DeviceUtils.getAppVersionName(context));
        params.put(KEY_GAMEVERSIONCODE, String.valueOf(DeviceUtils.getAppVersionCode(context)));
        params.put(KEY_SDKVERSIONID, String.valueOf(BuildConfig.SDK_VERSION_ID));
        params.put(KEY_SYSVERSION, DeviceUtils.getSystemVersion());
        params.put(KEY_PLAT, DeviceUtils.getPlatform());
        params.put(KEY_LANGUAGE, String.valueOf(Constants.LanguageCode.JAPANESE));
        params.put(KEY_IMEI, DeviceUtils.getImei(context));
        params.put(KEY_MODEL, DeviceUtils.getModel());
        params.put(KEY_DEVICECODE, DeviceUtils.getDeviceCode(context));
        params.put(KEY_ADID, SdkUtils.getAdId(context));
        return params;
    }

    /**
     * Hashes appId and signKey joined by "|". For the same GlobalData, every call gives the same
     * sign.
     */
    private static String createSign(Context context) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        return CryptUtils.hash(data.getAppId() + "|" + data.getSignKey());
    }

    /**
     * Every public call except verifyGooglePurchase goes through here, so it always runs on
     * ThreadUtils' executor.
     */
    private static void run(Runnable runnable) {
        execute(runnable, true);
    }

    /**
     * A null runnable is ignored. With async false, the work runs right away on the current
     * thread.
     */
    private static void execute(Runnable runnable, boolean async) {
        if (runnable == null) {
            return;
        }
        if (async) {
            ThreadUtils.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

}
