/*
 * Keeps a single lazily created SdkManager whose GlobalData sits in memory and, on the first
 * getGlobalData after start or init, is loaded from PreferenceStore under the key "GlobalData".
 * The methods that touch the field are synchronized on the instance, so reads, reloads and saves
 * do not interleave. Login state is derived from the stored UserData, and clearing it writes the
 * change straight back.
 */
package com.lorneren.manager;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.UserData;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.StringUtils;

/**
 * 全局数据管理: the one store of GlobalData (config, init reply, logged-in user). It is restored
 * from the SDK's preferences on first use and written back by saveGlobalData.
 */
public class SdkManager {
    private static final String PREF_GLOBAL_DATA = "GlobalData";
    /**
     * Volatile for the double-checked locking in getInstance; without it, another thread could see
     * a reference to an object that is not yet fully built.
     */
    private static volatile SdkManager instance;

    /**
     * Null until the first read; init replaces it with an empty object.
     */
    private GlobalData globalData;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a fresh init: the data in memory is dropped (the caller saves the new data).
     */
    public synchronized void init(Context context) {
        // Not saved here: the preferences still hold the old data until saveGlobalData runs, but
        // getGlobalData already returns this empty object because the field is no longer null.
        globalData = new GlobalData();
    }

    /**
     * Never null: the saved copy, else a new empty one.
     */
    public synchronized GlobalData getGlobalData(Context context) {
        if (globalData == null) {
            // A missing entry, or an entry of another type, gives a fresh GlobalData; the result
            // is cached, so the preferences are read at most once until the next init.
            Object saved = PreferenceStore.getInstance(context).getObject(PREF_GLOBAL_DATA);
            globalData = saved instanceof GlobalData ? (GlobalData) saved : new GlobalData();
        }
        return globalData;
    }

    public synchronized void saveGlobalData(Context context) {
        // Goes through getGlobalData, so a save before any read writes the loaded or empty data
        // and never null.
        PreferenceStore.getInstance(context).putObject(PREF_GLOBAL_DATA, getGlobalData(context));
    }

    public UserData getUserData(Context context) {
        // Null when no user is stored, for example after clearLoginState.
        return getGlobalData(context).getUserData();
    }

    /**
     * Logged in means a stored user with an open id.
     */
    public boolean isLoggedIn(Context context) {
        UserData userData = getUserData(context);
        // Example: a stored UserData whose open id is "" counts as logged out.
        return userData != null && !StringUtils.isEmpty(userData.getOpenId());
    }

    public synchronized void clearLoginState(Context context) {
        // Drops the user in memory and saves at once, so a restart also finds no user.
        getGlobalData(context).setUserData(null);
        saveGlobalData(context);
    }

    /**
     * A failed login request leaves no user logged in.
     */
    public void onUserRequestFailed(Context context) {
        clearLoginState(context);
    }
}
