/*
 * Process-wide singleton that keeps one GlobalData in memory and mirrors it to preferences under
 * PREF_CORE_DATA. Every read goes through checkCache. On first use, it restores the object from
 * preferences or creates a new one, so the GlobalData getters do not return null. Changes made to
 * returned objects stay in memory only until saveCache writes the whole object back. clear, and
 * init which calls it, empties the stored core and order data and drops the in-memory copy, so the
 * next read reloads through PreferenceHelper.
 */
package com.ew.swsdk.constant;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.PreferenceHelper;
import com.ew.swsdk.util.StringUtils;

/**
 * 全局数据管理类
 */
public class DataManager {
    private static final String TAG = LogUtils.makeLogTag("DataManager");

    private static DataManager instance;

    /** 缓存读写锁 **/
    private static final byte[] LOCK = new byte[0];

    /** 核心缓存数据 **/
    private GlobalData globalData;

    private DataManager() {

    }

    /**
     * 获取单例对象
     */
    public static DataManager getInstance() {
        // 双重检查, 只在首次创建时同步
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化(清空缓存)
     */
    public void init(Context context) {
        // Initializing therefore discards any saved user session and stored order data.
        clear(context);
    }

    /**
     * 获取global对象
     */
    public synchronized GlobalData getGlobalData(Context context) {
        return getCachedData(context);
    }

    /**
     * 获取初始化数据
     */
    public synchronized InitData getInitData(Context context) {
        return getCachedData(context).getInitData();
    }

    /**
     * 获取用户数据
     */
    public synchronized UserData getUserData(Context context) {
        // This can be null, for example after clearUserData.
        return getCachedData(context).getUserData();
    }

    public synchronized void clearUserData(Context context) {
        // Saving right away makes the stored copy drop the user too, so a later restore does not
        // log the user back in.
        getCachedData(context).setUserData(null);
        saveCache(context);
    }

    /**
     * 是否处于已登录状态
     */
    public boolean isLoggedIn(Context context) {
        // Logged in requires all three: a user object, a non-zero id and a non-empty session id.
        // getUserData supplies the locking, since this method is not synchronized itself.
        UserData userData = getUserData(context);
        return userData != null
                && userData.getUserId() != 0L
                && !StringUtils.isEmpty(userData.getSessionId());
    }

    /** --------------------------------- inner ----------------------------------- **/

    /**
     * 获取缓存数据
     */
    private GlobalData getCachedData(Context context) {
        // Running checkCache first is what guarantees a non-null return.
        checkCache(context);

        return globalData;
    }

    /**
     * 缓存没数据就尝试恢复
     */
    public void checkCache(Context context) {
        // The unlocked check skips LOCK on the usual path. The second check under LOCK stops two
        // threads from both restoring and replacing each other's object.
        if (globalData == null) {
            synchronized (LOCK) {
                LogUtils.w(TAG, "checkCache restore");
                if (globalData == null) {
                    // 尝试恢复数据
                    globalData = (GlobalData) PreferenceHelper.getInstance(context).getObject(Constants.PrefKey.PREF_CORE_DATA);
                    // 恢复数据为空, 创建新对象
                    if (globalData == null) {
                        LogUtils.w(TAG, "checkCache no data");
                        // Used when nothing is stored or the stored value cannot be read back as
                        // an object, so callers always get an object.
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    /**
     * 保存缓存数据
     */
    public synchronized void saveCache(Context context) {
        // Locks are taken as this monitor, then LOCK, the same order clear uses, so these two
        // cannot deadlock each other.
        synchronized (LOCK) {
            // This writes whatever globalData holds at that moment, which is still null right
            // after clear.
            PreferenceHelper.getInstance(context).putObject(Constants.PrefKey.PREF_CORE_DATA, globalData);
        }
    }

    /**
     * 清空缓存
     */
    public synchronized void clear(Context context) {
        LogUtils.d(TAG, "clear() called");

        // The restore in checkCache runs only while holding LOCK, so it cannot run between the
        // storage wipe and the nulling of memory.
        synchronized (LOCK) {
            // 清除数据文件
            PreferenceHelper.getInstance(context).saveString(Constants.PrefKey.PREF_CORE_DATA, "");
            // 清除订单文件
            PreferenceHelper.getInstance(context).saveString(Constants.PrefKey.PREF_ORDER, "");

            // 清内存缓存
            this.globalData = null;
        }
    }
}
