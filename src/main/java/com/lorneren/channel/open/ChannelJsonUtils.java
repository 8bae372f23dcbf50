/*
 * Exposes JSON reading and conversion helpers to channel code, each delegating to JsonHelper with
 * the same arguments. The only added logic is in two overloads that supply a default before
 * delegating: getInt uses 0 and getString uses null.
 */
package com.lorneren.channel.open;

import com.lorneren.util.JsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelJsonUtils {

    public static int getInt(JSONObject object, String key) {
        // Supplies 0 as the default for the three-argument overload.
        return getInt(object, key, 0);
    }

    public static int getInt(JSONObject object, String key, int defValue) {
        return JsonHelper.getInt(object, key, defValue);
    }

    public static long getLong(JSONObject object, String key) {
        return JsonHelper.getLong(object, key);
    }

    public static String getString(JSONObject object, String key) {
        // Supplies null as the default, so callers should be ready for a null result.
        return getString(object, key, null);
    }

    public static String getString(JSONObject object, String key, String defValue) {
        return JsonHelper.getString(object, key, defValue);
    }

    /**
     * Takes raw JSON text instead of a parsed JSONObject and passes it to JsonHelper as is.
     */
    public static String getString(String json, String key) {
        return JsonHelper.getString(json, key);
    }

    public static String getString(String json, String key, String defValue) {
       return JsonHelper.getString(json, key, defValue);
    }

    public static float getFloat(JSONObject object, String key) {
        return JsonHelper.getFloat(object, key);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return JsonHelper.getJsonArray(object, key);
    }

    public static String mapToJsonStr(Map<String, String> map) {
        return JsonHelper.mapToJsonStr(map);
    }

    public static HashMap<String, String> toHashMap(String jsonData) {
        return JsonHelper.toHashMap(jsonData);
    }

    /**
     * Fills the caller's map in place rather than returning a new one; the same holds for the list
     * overload below.
     */
    public static void JsonToHashMap(JSONObject jsonObject, Map<String, Object> map) {
        JsonHelper.JsonToHashMap(jsonObject, map);
    }

    /**
     * topFilters is a varargs array passed through unchanged, and it is empty when the caller
     * gives none.
     */
    public static void JsonToHashMap(JSONArray jsonArray, List<Map<String, Object>> list, String... topFilters) {
        JsonHelper.JsonToHashMap(jsonArray, list,topFilters);
    }

    public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
        JsonHelper.JsonToHashMap(key,value,map);
    }
}
