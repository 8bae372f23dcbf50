/*
 * One private SharedPreferences file behind a process-wide singleton. Ints are stored natively;
 * other values as text, and Serializable objects as Java-serialized bytes in Base64 text. Writes
 * use apply(), so they reach disk in the background.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's own runtime preferences (one SharedPreferences file).
 */
public class PreferenceStore {
    private static final String PREF_NAME = "super_sdk";
    private static PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context appContext) {
        // Holds only the application context, so no Activity is kept alive by the singleton; the
        // first caller's context decides which one.
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A missing key gives "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The first default is used for a missing key, else 0.
     */
    public int getInt(String key, Integer... defValue) {
        // For example getInt("k") and getInt("k", (Integer) null) both fall back to 0. A key
        // stored as text must not be read here: SharedPreferences throws ClassCastException on a
        // type mismatch.
        int def = defValue == null || defValue.length == 0 || defValue[0] == null ? 0 : defValue[0];
        return prefs.getInt(key, def);
    }

    /**
     * Stores an Integer as an int (read back by getInt), anything else as its text.
     */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            prefs.edit().putInt(key, (Integer) value).apply();
        } else {
            // Non-Integer values, such as 5L, are stored as text ("5") and must be read with
            // getString; a null value goes through putString, which removes the key.
            putString(key, value == null ? null : value.toString());
        }
    }

    /**
     * Serializes the object into Base64 text.
     */
    public void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP here must match the flag used by getObject. When serialization fails, for
            // example on a non-serializable field, the exception is only logged and any earlier
            // value under the key stays.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or the stored text cannot be read back.
     */
    public Object getObject(String key) {
        String text = getString(key, "");
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Text that is not valid Base64, or bytes of a class that no longer deserializes,
            // throws and ends in the null return below.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
