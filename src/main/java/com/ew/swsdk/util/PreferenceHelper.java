/*
 * Process-wide wrapper over one private SharedPreferences file. getInstance creates it once;
 * strings and ints pass straight through, and putObject and getObject store a Serializable as
 * Base64 text under a string key. Writes use apply, so they return before the disk write finishes,
 * yet reads through the same instance see them at once.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences封装 (单例)
 * Objects are stored as Java serialization in Base64 text, so putObject needs a Serializable.
 */
public class PreferenceHelper {
    private static final String TAG = LogUtils.makeLogTag("PreferenceHelper");

    /** 配置文件名 **/
    private static final String PREF_NAME = "sw_sdk_prefs";

    /**
     * Guarded by the synchronized getInstance. After the first call, the context argument is
     * ignored.
     */
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An absent key gives "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The optional argument is the default for an absent key (0 without one).
     */
    public int getInt(String key, Integer... defValue) {
        // Varargs lets callers write getInt(key) or getInt(key, 5). A null first element also
        // falls back to 0.
        int def = defValue != null && defValue.length > 0 && defValue[0] != null ? defValue[0] : 0;
        // SharedPreferences throws ClassCastException when the key holds a value that is not an
        // int.
        return preferences.getInt(key, def);
    }

    /**
     * A null value clears the key (stored as "", like DataManager.clear).
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            // getObject treats the stored "" as empty, so the next read gives null.
            saveString(key, "");
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing before toByteArray flushes the object stream's buffered bytes into bos.
            oos.close();
            saveString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that cannot be serialized ends here: nothing is stored and the old value
            // stays.
            LogUtils.w(TAG, "putObject: " + key, e);
        }
    }

    /**
     * An absent, empty or unreadable value gives null.
     */
    public Object getObject(String key) {
        String text = getString(key);
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getObject: " + key, e);
            return null;
        }
    }
}
