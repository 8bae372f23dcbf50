/*
 * Groups fixed SDK settings into nested static classes: version, endpoints, network tuning,
 * storage paths, configuration key names, preference keys, and codes for login, sharing, language
 * and currency. PathHelper is the only class with behavior; it builds directory paths under the
 * app's internal files directory.
 */
package com.ew.swsdk.constant;

import android.content.Context;

public class Constants {

    /**
     * The name and the numeric code are separate constants, and nothing here keeps them in step.
     */
    public static final class SdkVersion {

        /** SDK版本号 **/
        public static final String SDK_VERSION_NAME = "1.0.0";
        /** SDK版本代码 **/
        public static final int SDK_VERSION_CODE = 100;
    }

    public static final class UrlConfig {

        /** 初始化接口地址 **/
        public static final String INIT_API_URL = "https://sdkinit.example/interface";
        /** 备用初始化接口地址 **/
        public static final String INIT_API_URL_BACKUP = "https://sdkinit.example/interface";

        /** 测试接口地址 **/
        public static final String DEV_API_URL = "http://dev.sdk.example/interface";
        /** 备用测试接口地址 **/
        public static final String DEV_API_URL_BACKUP = "http://dev.sdk.example/interface";
    }

    public static final class NetworkConfig {

        /** 网络线程池大小 **/
        public static final int THREAD_POOL_SIZE = 4;
        /** 重连次数 **/
        public static final int RETRY_TIMES = 3;
        /** 返回数据编码 **/
        public static final String ENCODING = "utf-8";
        /** 分页大小 **/
        public static final int PAGE_SIZE = 100;
    }

    public static final class PathHelper {

        /** 获取sdk根目录 **/
        public static String getBaseDir(Context context) {
            // The trailing slash lets callers append a file name directly. Only a string is built,
            // and no directory is created.
            return context.getFilesDir().getAbsolutePath() + "/swsdk/";
        }

        /** 获取google支付根目录 **/
        public static String getGooglePayDir(Context context) {
            // Nests under the base directory, giving <filesDir>/swsdk/GooglePay/.
            return getBaseDir(context) + "GooglePay/";
        }
    }

    /**
     * Holds only key names as strings. The values stored under these names are not part of this
     * class.
     */
    public static final class ConfigKey {

        /** google支付 **/
        public static final String KEY_GOOGLE_PAY = "GOOGLE_PAY_KEY";
        /** twitter **/
        public static final String KEY_TWITTER_CONSUMER = "TWITTER_CONSUMER_KEY";
        public static final String KEY_TWITTER_SECRET = "TWITTER_CONSUMER_SECRET";
        /** adjust **/
        public static final String KEY_ADJUST = "SW_ADJUST_KEY";
        public static final String EVENT_ADJUST_PURCHASE_SUCCESS = "SW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS";
    }

    /**
     * These are storage key names. Changing one leaves data saved under the old name unreachable.
     * PREF_CORE_DATA and PREF_ORDER are emptied by DataManager.clear.
     */
    public static final class PrefKey {

        /** 语言键 **/
        public static final String LANGUAGE = "Language";

        /** 核心数据缓存键 **/
        public static final String PREF_CORE_DATA = "core_data";

        /** sdk订单缓存键 **/
        public static final String PREF_ORDER = "order";

        /** 是否激活键 **/
        public static final String PREF_ACTIVATION = "activation";

        /** 最近登录用户键 **/
        public static final String PREF_LAST_LOGIN_USER = "last_login_user";

        /** 游客账号键 **/
        public static final String GUEST_ACCOUNT = "Guest";

        /** 账号信息键 **/
        public static final String PREF_ACCOUNT_INFO = "AccountInfo";

        /** 广告ID键 **/
        public static final String PREF_ADID = "ADID";

        /** 唯一设备ID键 **/
        public static final String PREF_UNIQUE_ID = "UniqueId";

        /** 首次运行标志 **/
        public static final String PREF_FIRST_OPEN = "FirstOpen";

        /** 已申请的权限标志 **/
        public static final String PREF_REQUESTED_PERMISSIONS = "RequestedPermissions";

        /** 协议标志 **/
        public static final String PREF_AGREEMENT = "Agreement";

        /** 公告计数 **/
        public static final String PREF_NOTICE_INIT_COUNT = "notice_init_count";
    }

    /**
     * Integer codes starting at 1, so 0 is not a login type here.
     */
    public static final class LoginType {
        /** facebook登录 **/
        public static final int FACEBOOK = 1;
        /** twitter登录 **/
        public static final int TWITTER = 2;
    }

    /**
     * NONE is 0, so a default int field means no sharing.
     */
    public static final class ShareType {
        /** 不分享 **/
        public static final int NONE = 0;
        /** Twitter分享 **/
        public static final int TWITTER = 1;
    }

    /**
     * The values are not in declaration order: ENGLISH is 1 even though it comes last.
     */
    public static final class LanguageCode {
        /** 简体中文 **/
        public static final int SIMPLIFIED_CHINESE = 2;
        /** 繁体中文 **/
        public static final int TRADITIONAL_CHINESE = 3;
        /** 日语 **/
        public static final int JAPANESE = 4;
        /** 韩语 **/
        public static final int KOREAN = 5;
        /** 英语 **/
        public static final int ENGLISH = 1;
    }

    /**
     * Currency codes are compared as exact strings, so case matters.
     */
    public static final class CurrencyCode {

        /** 人民币 **/
        public static final String CURRENCY_CNY = "CNY";
        /** 港元 **/
        public static final String CURRENCY_HKD = "HKD";
        /** 新台币 **/
        public static final String  CURRENCY_NTD = "NTD";
        /** 美元 **/
        public static final String  CURRENCY_USD = "USD";
        /** 日元 **/
        public static final String  CURRENCY_JPY = "JPY";
        /** 朝元 **/
        public static final String  CURRENCY_KPW = "KPW";
    }
}
