/*
 * Builds and sends every SDK server request: activation, init, login, ordering, event reporting,
 * sharing and product lookup. Each public method starts from a sorted map of common app and device
 * parameters. It then adds a ParamSource protocol code and its own fields, and queues a task on
 * ThreadPool that runs the matching Api class with that map and the caller's callback. Parameters
 * are collected on the calling thread; only the request runs in the background. Values come from
 * SdkManager's GlobalData, DeviceUtil and SdkCore, so init data, and user data for user-bound
 * calls, must be in place first.
 */
package com.lorneren.net;

import android.content.Context;

import com.lorneren.SdkConfig;
import com.lorneren.api.ActivationApi;
import com.lorneren.api.CommonApi;
import com.lorneren.api.InitApi;
import com.lorneren.api.OrderApi;
import com.lorneren.api.ProductListApi;
import com.lorneren.api.ShareApi;
import com.lorneren.api.UserApi;
import com.lorneren.manager.SdkManager;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.core.SdkCore;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.DeviceUtil;
import com.lorneren.util.Logger;
import com.lorneren.util.Md5Util;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadPool;
import com.lorneren.core.SdkUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SdkApi {
    private static final String TAG = Logger.makeLogTag("SDKApi");
    // 全局参数key
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_GAME_VERSION = "gameversion"; // 游戏版本名称
    private static final String KEY_GAME_VERSION_CODE = "gameversioncode"; // 游戏版本号码

    private static final String KEY_IOS_FLAG = "iosflag";

    // 注册，登陆
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";

    // 支付
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String KEY_ROLE_NAME = "rolename";

    private static final String KEY_PAY_TYPE = "paytype";
    private static final String KEY_PAY_BILL = "paybill"; // 支付金额(单位分)
    private static final String KEY_CUSTOM_INFO = "custominfo"; // 自定义信息
    private static final String KEY_CP_ORDER_NUM = "cpordernum"; // 游戏订单
    private static final String KEY_CURRENCY = "currency"; // 货币类型
    private static final String KEY_PRODUCT_ID = "productid"; // 商品id
    private static final String KEY_SUBJECT = "subject"; // 商品名称
    private static final String KEY_PACKAGE_NAME = "packagename"; // 包名
    private static final String KEY_STATUS = "status";

    // 数据统计
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXTEND = "extend"; // 自定义扩展
    private static final String KEY_EXT_STR = "extstr";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_TIME = "time";
    private static final String KEY_AGE = "age";
    private static final String KEY_FIRST_OPEN = "firstopen";
    private static final String KEY_DATA_FLAG = "dataflag"; // 数据上报flag

    // 激活和初始化
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_PACKET_ID = "packetid"; // 包ID
    private static final String KEY_CP_ID = "cpid";
    private static final String KEY_CHANNEL_APP_ID = "channelappid";
    private static final String KEY_PLAT = "plat";
    private static final String KEY_AD_ID = "adid";
    private static final String KEY_DEVICE_CODE = "devicecode"; // 设备号码
    private static final String KEY_SDK_VERSION_ID = "sdkversionid"; // sdk版本号码
    private static final String KEY_SDK_VERSION_NAME = "sdkversionname"; // sdk版本名字
    private static final String KEY_MODEL = "model"; // 手机型号
    private static final String KEY_SYS_VERSION_CODE = "sysversioncode"; // 客户端系统版本号码
    private static final String KEY_SYS_VERSION = "sysversion"; // 客户端系统版本
    private static final String KEY_IMEI = "imei"; // 客户端IMEI
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MAC = "mac";
    private static final String KEY_RESOLUTION = "resolution"; // 客户端屏幕分辨率
    private static final String KEY_SIGN = "sign";

    private static final String KEY_APP_ID = "appid";

    // 分享
    private static final String KEY_SHARE_PLATFORM = "shareplatform";
    private static final String KEY_TAG = "tag";
    private static final String KEY_TEXT = "text";
    private static final String KEY_IMAGE_URL = "imageurl";
    private static final String KEY_SHARE_URL = "shareurl";

    // 查询商品列表
    private static final String KEY_PRODUCT_IDS = "productids";

    // 激活设备
    public static void activate(final Context context, final Callback2<ActivationData> callback) {
        // 检查激活状态
        String data = PreferenceStore.getInstance(context).getString("activation", "");
        // A non-empty "activation" entry in PreferenceStore ends the call here without queuing a
        // task or invoking the callback, so a caller must not wait on the callback for a device
        // that is already activated.
        if (!StringUtils.isEmpty(data)) {
            Logger.w(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }

        final Map<String, String> params = SdkApi.getCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_ACTIVATE));
        params.put(KEY_IMSI, DeviceUtil.getImsi(context));
        params.put(KEY_MAC, DeviceUtil.getMacAddress(context));
        params.put(KEY_RESOLUTION, DeviceUtil.getResolution(context));
        // Only activation and init send a sign, and it depends solely on the app id and sign key,
        // not on any other parameter in the map.
        params.put(KEY_SIGN, SdkApi.getSign(context));

        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new ActivationApi(context, ParamSource.PARAM_ACTIVATE, callback).execute(params);
            }
        });
    }

    // 设备初始化
    public static void init(final Context context, final Callback2<InitData> callback) {
        final Map<String, String> params = SdkApi.getCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_INIT)); // 初始化SDK协议
        params.put(KEY_IMSI, DeviceUtil.getImsi(context));
        params.put(KEY_MAC, DeviceUtil.getMacAddress(context));
        // From this client iosflag is always "0".
        params.put(KEY_IOS_FLAG, "0");
        params.put(KEY_SIGN, SdkApi.getSign(context));
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, ParamSource.PARAM_INIT, callback).execute(params);
            }
        });
    }

    // 用户注册，登陆
    public static void login(final Context context, ChannelUserInfo detail, final Callback2<UserData> callback) {
        final Map<String, String> params = SdkApi.getCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_LOGIN)); // 注册登陆SDK协议
        params.put(KEY_USERNAME, detail.getUsername()); // 用户名
        params.put(KEY_NICKNAME, detail.getNickname()); // 用户昵称
        params.put(KEY_OPEN_ID, detail.getOpenId()); // 用户唯一标识
        params.put(KEY_TOKEN, detail.getToken());
        params.put(KEY_EXT_STR, detail.getExtra()); // 自定义参数
        params.put(KEY_AGE, String.valueOf(detail.getAge()));
        // The boolean is sent as "1" or "0", and age and timestamp are sent as decimal strings.
        params.put(KEY_FIRST_OPEN, detail.isFirstOpen() ? "1" : "0");
        params.put(KEY_TIME, String.valueOf(detail.getTimestamp()));
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new UserApi(context, ParamSource.PARAM_LOGIN, callback).execute(params);
            }
        });
    }

    // 用户下单
    public static void pay(final Context context, final PayConfig config, final Callback2<OrderData> callback) {
        final Map<String, String> params = SdkApi.getCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_OPENID_ON_PAY)); // 下单SDK协议
        // The openid is read straight from SdkManager's user data, without the empty-string
        // fallback that addOpenIdParam applies, so paying relies on user data being present.
        params.put(KEY_OPEN_ID, SdkManager.getInstance().getUserData(context).getOpenId());
        // The price is turned into integer cents on the caller's thread; a null or non-numeric
        // price throws from the BigDecimal constructor before any task is queued.
        params.put(KEY_PAY_BILL, toCents(config.getPrice())); // 价格 单位分
        params.put(KEY_PRODUCT_ID, config.getProductId());
        params.put(KEY_SUBJECT, config.getProductName());
        params.put(KEY_CP_ORDER_NUM, config.getCpOrder());
        params.put(KEY_CURRENCY, config.getCurrency());
        params.put(KEY_PAY_TYPE, "0");

        // 游戏服务器信息
        params.put(KEY_APP_SERVER_ID, config.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, config.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, config.getGameInfo().getRoleId());
        params.put(KEY_EXT_STR, config.getExtra()); // 扩展字段
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                // cpOrder goes to OrderApi as a separate argument as well as inside params under
                // cpordernum.
                new OrderApi(context, ParamSource.PARAM_OPENID_ON_PAY, config.getCpOrder(), callback).execute(params);
            }
        });
    }

    /**
     * Multiplies the decimal price by 100 and rounds half up to whole cents. For example, "12.345"
     * becomes 1234.500 and then 1235, while "0.994" becomes 99.4 and then 99. intValue keeps only
     * the low 32 bits, so a result above Integer.MAX_VALUE cents wraps around.
     */
    private static String toCents(String price) {
        BigDecimal bigDecimal = new BigDecimal(price);
        bigDecimal = bigDecimal.multiply(new BigDecimal(100));
        return String.valueOf(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }


    // 数据统计
    public static void collectData(final Context context, final CollectInfo info, final Callback2<Void> callback) {
        // The common TreeMap gets the openid added in place, and the openid is empty when no user
        // data exists yet; the event type is sent under the dataflag key.
        final Map<String, String> params = SdkApi.addOpenIdParam(context, SdkApi.getCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_ROLE_INFO));
        params.put(KEY_DATA_FLAG, String.valueOf(info.getEventType()));
        params.put(KEY_APP_SERVER_ID, info.getGameInfo().getServerId()); // 服务器ID
        params.put(KEY_SERVER_NAME, info.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, info.getGameInfo().getRoleId()); // 当前游戏内的角色ID
        params.put(KEY_ROLE_NAME, info.getGameInfo().getRoleName());
        params.put(KEY_LEVEL, info.getGameInfo().getRoleLevel());
        params.put(KEY_EXTEND, info.getExtra()); // 扩展字段
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, ParamSource.PARAM_ROLE_INFO, callback).execute(params);
            }
        });
    }

    /**
     * 分享接口
     */
    public static void share(final Context context, final ShareConfig config, final Callback2<ShareData> callback) {
        final Map<String, String> params = SdkApi.addOpenIdParam(context, SdkApi.getCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_SHARE));
        // Type and platform are sent as the decimal strings of the config's numeric values.
        params.put(KEY_TYPE, String.valueOf(config.getType()));
        params.put(KEY_SHARE_PLATFORM, String.valueOf(config.getPlatform()));
        params.put(KEY_TITLE, config.getTitle());
        params.put(KEY_TAG, config.getTag());
        params.put(KEY_TEXT, config.getText());
        params.put(KEY_IMAGE_URL, config.getImgUrl());
        params.put(KEY_SHARE_URL, config.getShareUrl());
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new ShareApi(context, ParamSource.PARAM_SHARE, callback).execute(params);
            }
        });
    }

    // 请求商品列表
    public static void queryProducts(final Context context, final String productIds,
                                     final Callback2<Map<String, ProductData>> callback) {
        final Map<String, String> params = SdkApi.getCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ParamSource.PARAM_PRODUCT_LIST));
        // productIds is passed through unchanged as a single string; it is not split or checked
        // here.
        params.put(KEY_PRODUCT_IDS, productIds);
        SdkApi.runAsync(new Runnable() {
            @Override
            public void run() {
                new ProductListApi(context, ParamSource.PARAM_PRODUCT_LIST, callback).execute(params);
            }
        });
    }

    // SDK公共请求数据，openid
    private static Map<String, String> getOpenIdParams(Context context) {
        // Starts from a new HashMap, so unlike getCommonParams its keys have no order.
        return addOpenIdParam(context, null);
    }

    /**
     * Mutates parent and returns that same map, creating a HashMap only when parent is null; a
     * missing UserData gives an empty openid instead of a null.
     */
    private static Map<String, String> addOpenIdParam(Context context, Map<String, String> parent) {
        if (null == parent) {
            parent = new HashMap<>();
        }
        UserData userData = SdkManager.getInstance().getGlobalData(context).getUserData();
        parent.put(KEY_OPEN_ID, null == userData ? "" : userData.getOpenId());
        return parent;

    }


    // SDK公共参数
    private static Map<String, String> getCommonParams(Context context) {
        return addCommonParams(context, null);

    }

    /**
     * A TreeMap keeps the keys sorted, so the parameters iterate in alphabetical order, and every
     * public request starts from it. The later puts in each request method overwrite any key set
     * here.
     */
    private static Map<String, String> addCommonParams(Context context, Map<String, String> parent) {
        if (null == parent) {
            parent = new TreeMap<String, String>();
        }
        GlobalData globalData = SdkManager.getInstance().getGlobalData(context);
        parent.put(KEY_APP_ID, globalData.getAppId());
        parent.put(KEY_PACKET_ID, globalData.getPacketId());
        parent.put(KEY_GAME_VERSION, DeviceUtil.getAppVersionName(context));
        parent.put(KEY_GAME_VERSION_CODE, String.valueOf(DeviceUtil.getAppVersionCode(context)));
        parent.put(KEY_SDK_VERSION_ID, String.valueOf(SdkConfig.SDK_VERSION_CODE));
        parent.put(KEY_SDK_VERSION_NAME, SdkConfig.SDK_VERSION_NAME_FULL);
        parent.put(KEY_SYS_VERSION_CODE, String.valueOf(DeviceUtil.getSysVersionCode()));
        parent.put(KEY_SYS_VERSION, DeviceUtil.getSysVersion()); // 系统版本
        parent.put(KEY_PLAT, DeviceUtil.getPlatform()); // 操作系统平台
        parent.put(KEY_LANGUAGE, String.valueOf(SdkUtils.getLanguage(context))); // 语言
        parent.put(KEY_IMEI, DeviceUtil.getImei(context));
        parent.put(KEY_MODEL, DeviceUtil.getModel());
        parent.put(KEY_DEVICE_CODE, DeviceUtil.getDeviceCode(context));
        // The channel id from SdkCore is sent under the cpid key.
        parent.put(KEY_CP_ID, String.valueOf(SdkCore.getInstance().getChannelId()));
        parent.put(KEY_AD_ID, SdkUtils.getAdId(context));
        return parent;

    }

    private static String getSign(Context context) {
        GlobalData globalData = SdkManager.getInstance().getGlobalData(context);
        // MD5 of the app id and the sign key joined by a pipe; for example, app id A with key K
        // hashes the string "A|K".
        return Md5Util.md5(globalData.getAppId() + "|" + globalData.getSignKey());
    }

    private static void runAsync(Runnable runnable) {
        runTask(runnable, true);
    }

    /**
     * A null runnable is ignored. With async true the task goes to the shared ThreadPool, and with
     * false it runs inline on the caller's thread. Every call in this class comes through
     * runAsync, which always passes true.
     */
    private static void runTask(Runnable runnable, boolean async) {
        if (null == runnable) return;
        if (async) {
            ThreadPool.getInstance().execute(runnable);
        } else {
            runnable.run();
        }
    }
}
