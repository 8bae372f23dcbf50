/*
 * Static helpers shared across the SDK. They hold the application object and a lazily made
 * main-looper Handler, and they move runnables and activity launches onto the UI thread. They also
 * wrap a preference store that persists the language, advertising id, unique device id, agreement
 * and first-open flags, requested permissions, and the last-login and guest accounts. The account
 * helpers pair the preference copy of the last login with an AccountDatabase fallback.
 * updateUniqueId fills the UniqueId key that createGuestAccount reads; without it, guest creation
 * falls back to the Android id. isDebugMode reads global data through whatever application setApp
 * stored.
 */
package com.ew.swsdk.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ew.swsdk.SWApp;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.google.AdvertisingIdHelper;
import com.ew.swsdk.util.AppUtil;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.DeviceUtils;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.PreferenceHelper;
import com.ew.swsdk.util.RegexUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ToastUtil;
import com.lorneren.util.LanguageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 该类是一些工具类工具的集合
 */
public class SdkUtils {
    private static final String TAG = LogUtils.makeLogTag("SDKUtils");

    /**
     * Set only through setApp; isDebugMode passes it to DataManager, so it stays null until setApp
     * has run.
     */
    private static SWApp sdkApp;
    /**
     * Created on first use by getMainHandler and bound to the main looper, so every runnable
     * posted through it runs on the UI thread whichever thread posted it.
     */
    private static Handler mainHandler;

    public static void setApp(SWApp sdkApp) {
        SdkUtils.sdkApp = sdkApp;
    }

    public static SWApp getApp() {
        return sdkApp;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }


    /**
     * On the main thread the action runs synchronously before this call returns; from any other
     * thread it is queued on the main handler and runs later. A null action is ignored.
     */
    public static void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }
        if (AppUtil.isMainThread()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable never runs inside this call; the
     * delay is in milliseconds and a null runnable is ignored.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Walks every running service that ActivityManager reports and compares fully qualified class
     * names for an exact match; an empty list gives false.
     */
    private static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取正在运行的服务列表
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        if (runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stores the channel under the key ewlabel, writing an empty string for a null or empty
     * channel so an earlier value is overwritten; a non-empty utmUrl is only shown as a toast and
     * is not stored.
     */
    public static void saveChannelInfo(Context context, String channel, String utmUrl) {
        StringUtils.saveValue(context.getApplicationContext(), "ewlabel",
                StringUtils.isEmpty(channel) ? "" : channel);
        if (!StringUtils.isEmpty(utmUrl)) {
            ToastUtil.show(context.getApplicationContext(), utmUrl);
        }
    }

    public static void startActivity(Context context, Class<?> cls, boolean sdkActivity) {
        startActivityDelayed(context, cls, sdkActivity, 0);
    }

    /**
     * The intent is built at once but started on the main handler after delay milliseconds, so
     * this call returns before the activity starts.
     */
    public static void startActivityDelayed(Context context, Class<?> cls, boolean sdkActivity, long delay) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK is needed to start an activity from a non-Activity context such as the
        // application context; sdkActivity forces the flag even when the context is an Activity.
        if (sdkActivity || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, delay);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean sdkActivity) {
        startIntentDelayed(context, intent, sdkActivity, 0);
    }

    /**
     * Adds the flag to the caller's own intent object, then starts it on the main thread after
     * delay milliseconds, in the same way as startActivityDelayed.
     */
    public static void startIntentDelayed(Context context, Intent intent, boolean sdkActivity, long delay) {
        if (sdkActivity || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, delay);
    }

    /**
     * Unlike the other launchers this never delays. On the main thread it starts at once;
     * elsewhere it is posted to run when the main looper next processes messages. No NEW_TASK flag
     * is added.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (AppUtil.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * 读取离线单机文件PacketId
     */
    public static String readPacketIdFile(Context context) {
        // Reads the asset ig_packetid.txt line by line and joins the lines with no separator, so
        // line breaks are dropped. A missing asset or a read error is printed and yields an empty
        // string. try-with-resources closes both readers.
        try (InputStreamReader inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt"));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                result.append(line);
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检测字符串是否包含#号
     */
    public static boolean containsHash(String input) {
        // The pattern matches any input with at least one # and anything before or after it; for
        // example ab#c matches and abc does not.
        return RegexUtils.matches("(.*)?[#]+(.*)?", input);
    }

    /**
     * 检测该值是否为有效的输入, 不能为空
     */
    public static boolean isValidInput(String input) {
        // Empty input is rejected before the pattern check, so RegexUtils.isValidText is only
        // asked about non-empty text.
        if (StringUtils.isEmpty(input)) {
            return false;
        }
        if (!RegexUtils.isValidText(input)) {
            return false;
        }
        return true;
    }

    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 打开Google Play提供的应用界面
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Missing global data counts as not debug, so debug behaviour needs the flag to be set
     * explicitly.
     */
    public static boolean isDebugMode() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(getApp());
        return globalData != null && globalData.isDebug();
    }

    public static boolean isSdkFeatureDisabled() {
        return false;
    }

    /**
     * An activity is usable only if it is non-null and not finishing, and, from API 17 where
     * isDestroyed exists, not destroyed. On older releases the destroyed state cannot be checked
     * and is not tested.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    public static void setLanguage(Context context, int language) {
        PreferenceHelper.getInstance(context).saveInt("Language", language);
    }

    public static int getLanguage(Context context) {
        // When nothing was saved, the device's local language from LanguageUtils is returned as
        // the default.
        return PreferenceHelper.getInstance(context).getInt("Language", new Integer[]{LanguageUtils.getLocalLanguage()});
    }

    /**
     * Only a non-empty id overwrites the cached ADID, so a failed lookup keeps the previous cached
     * value; the empty or null result is still returned to the caller.
     */
    public static String fetchAndSaveAdId(Context context) {
        String adid = AdvertisingIdHelper.getAdvertisingId(context);
        if (!TextUtils.isEmpty(adid)) {
            PreferenceHelper.getInstance(context).saveString("ADID", adid);
        }
        return adid;
    }

    public static String getAdId(Context context) {
        // Returns only the cached value that fetchAndSaveAdId stored earlier; it never queries
        // AdvertisingIdHelper.
        return PreferenceHelper.getInstance(context).getString("ADID");
    }

    /**
     * 获取设备唯一ID
     *
     * 使用优先级：AdId > android_id
     */
    public static String getUniqueId(Context context) {
        return PreferenceHelper.getInstance(context).getString("UniqueId");
    }

    public static void saveUniqueId(Context context, String uniqueId) {
        PreferenceHelper.getInstance(context).saveString("UniqueId", uniqueId);
    }

    /**
     * 强制刷新设备唯一ID -》AdId
     */
    public static void refreshUniqueIdWithAdId(Context context) {
        updateUniqueId(context, true);
    }

    /**
     * 更新AdId信息
     *
     * @param context context
     * @param fetch   是否强制刷新AdId，false直接从缓存获取
     */
    public static void updateUniqueId(Context context, boolean fetch) {
        // With fetch true the id comes from a live lookup, otherwise from the cached ADID. An
        // empty result falls back to the Android id, so UniqueId is written on every call. For
        // example, fetch false with no cached ADID stores the Android id.
        String uniqueId = fetch ? fetchAndSaveAdId(context) : getAdId(context);
        if (!TextUtils.isEmpty(uniqueId)) {
            saveUniqueId(context, uniqueId);
        } else {
            LogUtils.w(TAG, "updateUniqueId: can't get AdId");
            saveUniqueId(context, DeviceUtils.getAndroidId(context));
        }
    }

    public static boolean isAgreementAccepted(Context context) {
        // Any non-empty stored value counts as accepted; setAgreementAccepted writes YES, and
        // nothing in this class clears it.
        return !StringUtils.isEmpty(PreferenceHelper.getInstance(context).getString("Agreement"));
    }

    public static void setAgreementAccepted(Context context) {
        PreferenceHelper.getInstance(context).saveString("Agreement", "YES");
    }

    public static AccountInfo getLastLoginAccount(Context context) {
        // The preference copy of the last login is preferred; the account database's latest
        // account is used only when fromJsonString returns null.
        AccountInfo accountInfo = AccountInfo.fromJsonString(PreferenceHelper.getInstance(context).getString("last_login_user"));
        if (accountInfo == null) {
            accountInfo = new AccountDatabase(context).getLatestAccount();
        }
        return accountInfo;
    }

    public static void saveLoginAccount(Context context, AccountInfo accountInfo) {
        saveLoginAccount(context, accountInfo, null);
    }

    /**
     * Writes the account twice: as JSON under last_login_user, which getLastLoginAccount reads
     * first, and into the account database. A database passed in is reused, so callers that
     * already hold one avoid creating another. A null account is ignored.
     */
    public static void saveLoginAccount(Context context, AccountInfo accountInfo, AccountDatabase accountDatabase) {
        if (accountInfo == null) {
            return;
        }
        PreferenceHelper.getInstance(context).saveString("last_login_user", accountInfo.toJson().toString());

        if (accountDatabase == null) {
            accountDatabase = new AccountDatabase(context);
        }
        accountDatabase.saveAccount(accountInfo);
    }

    /**
     * 保存最新游客账号
     */
    public static void saveGuestAccount(Context context, AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        // Only one guest account is kept, and each save replaces the previous JSON.
        PreferenceHelper.getInstance(context).saveString("Guest", accountInfo.toJson().toString());
    }

    /**
     * 获取游客账号
     */
    public static AccountInfo getGuestAccount(Context context) {
        return AccountInfo.fromJsonString(PreferenceHelper.getInstance(context).getString("Guest"));
    }

    /**
     * 创建游客账号
     *
     * @return 游客账号信息：Account=由UniqueId生成，Password=Account.substring(2,10).
     */
    public static AccountInfo createGuestAccount(Context context) {
        // The stored id is unusable when it is empty or equals the literal strings 0 or null. It
        // is then replaced by the Android id, which is checked by the same rule before guest
        // creation gives up with null.
        String uniqueId = SdkUtils.getUniqueId(context);
        if (TextUtils.isEmpty(uniqueId) || uniqueId.equals("0") || uniqueId.equals("null")) {
            LogUtils.w(TAG, "CreateNewGuest: AdId is null");
            uniqueId = DeviceUtils.getAndroidId(context);
        }
        if (TextUtils.isEmpty(uniqueId) || uniqueId.equals("0") || uniqueId.equals("null")) {
            LogUtils.e(TAG, "CreateNewGuest Fail: Unable to Get AdId or Android Id");
            return null;
        }

        // The account name is the hash of the id. It must have at least 10 characters because the
        // password is characters 2 to 9 (substring end 10 is exclusive), which gives an
        // 8-character password.
        String userName = CryptUtils.hash(uniqueId);
        if (TextUtils.isEmpty(userName) || userName.length() < 10) {
            LogUtils.w(TAG, "CreateNewGuest: account is invalid");
            return null;
        }

        String passWord = userName.substring(2, 10);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUsername(userName);
        accountInfo.setPassword(passWord);
        accountInfo.setDisplayName(ResourceUtils.getString(context, "sw_guest"));
        accountInfo.setUserType(0); // 游客类型
        accountInfo.setBoundTwitter(false); // 未绑定
        return accountInfo;
    }

    /**
     * 获取显示的账号名称
     *
     * @param context         context
     * @param openId          登录选中的账号
     * @param accountDatabase 账号数据库
     * @return 非推特账号则显示Guest
     */
    public static String getAccountDisplayName(Context context, String openId, AccountDatabase accountDatabase) {
        // The guest label is returned unless the stored account exists, has a display name and is
        // bound to Twitter. For example, an unbound account with a display name still shows the
        // guest string.
        if (accountDatabase == null) {
            accountDatabase = new AccountDatabase(context);
        }
        AccountInfo accountInfo = accountDatabase.getAccountByOpenId(openId);
        if (accountInfo == null || StringUtils.isEmpty(accountInfo.getDisplayName()) || !accountInfo.isBoundTwitter()) {
            return ResourceUtils.getString(context, "sw_guest");
        }
        return accountInfo.getDisplayName();
    }

    public static boolean isFirstOpen(Context context) {
        // First open means the FirstOpen key has never been set; once markFirstOpen writes 1, this
        // returns false from then on.
        return StringUtils.isEmpty(PreferenceHelper.getInstance(context).getString("FirstOpen"));
    }

    public static void markFirstOpen(Context context) {
        PreferenceHelper.getInstance(context).saveString("FirstOpen", "1");
    }

    /**
     * Requested permissions are kept as one comma-joined string; a name already found in it is not
     * appended again.
     */
    public static void saveRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        String permissions = PreferenceHelper.getInstance(context).getString("RequestedPermissions");
        if (!TextUtils.isEmpty(permissions) && permissions.contains(permission)) {
            return;
        }
        PreferenceHelper.getInstance(context).saveString("RequestedPermissions", permissions + "," + permission);
    }

    public static boolean isPermissionRequested(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        String permissions = PreferenceHelper.getInstance(context).getString("RequestedPermissions");
        return !TextUtils.isEmpty(permissions) && permissions.contains(permission);
    }
}
