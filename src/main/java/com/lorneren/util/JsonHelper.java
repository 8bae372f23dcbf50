/*
 * Two groups of static helpers over org.json. The get* readers take a parsed object (or parse text
 * through parse()) and never throw, falling back to a default. The conversion methods turn JSON
 * into plain Java maps and lists: the JsonToHashMap overloads walk keys and hand each value to
 * toPlain, which recurses into nested objects and arrays. toHashMap and mapToJsonStr convert flat
 * string maps in each direction.
 */
package com.lorneren.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe JSON readers (a null object, a missing key or a wrong type gives the default) and
 * JSON to map conversion.
 */
public class JsonHelper {

    public static int getInt(JSONObject object, String key, int defValue) {
        // optInt also reads numeric text, so {"n":"5"} gives 5; a value that cannot be read as a
        // number gives defValue.
        return object == null ? defValue : object.optInt(key, defValue);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    public static String getString(JSONObject object, String key, String defValue) {
        // The has and isNull checks make an explicit JSON null return defValue too, rather than
        // any text that optString would make of it.
        if (object == null || !object.has(key) || object.isNull(key)) {
            return defValue;
        }
        return object.optString(key, defValue);
    }

    public static String getString(String json, String key) {
        return getString(json, key, null);
    }

    public static String getString(String json, String key, String defValue) {
        return getString(parse(json), key, defValue);
    }

    public static float getFloat(JSONObject object, String key) {
        // The double is narrowed to float, so very precise values lose digits; missing or
        // non-numeric gives 0.
        return object == null ? 0f : (float) object.optDouble(key, 0d);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    /**
     * A null map gives "{}".
     */
    public static String mapToJsonStr(Map<String, String> map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Android's JSONObject.put removes the key for a null value, so null entries
                    // are left out; a null key throws, and the catch stops the loop there, keeping
                    // the entries already added.
                    object.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    /**
     * Top-level values as text (nested objects and arrays as their JSON text). Malformed JSON gives
     * an empty map.
     */
    public static HashMap<String, String> toHashMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject object = parse(json);
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values come back as their text and JSON null as a null value with the
                // key kept: {"a":1,"b":{"c":2},"d":null} gives a="1", b="{\"c\":2}", d=null.
                map.put(key, object.isNull(key) ? null : object.optString(key));
            }
        }
        return map;
    }

    /**
     * Copies the object into the map; nested objects become maps, arrays become lists.
     */
    public static void JsonToHashMap(JSONObject jsonObject, Map<String, Object> map) {
        if (jsonObject == null || map == null) {
            return;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JsonToHashMap(key, jsonObject.opt(key), map);
        }
    }

    /**
     * Adds one map per object of the array. When topFilters are given, only those top-level keys
     * of each object are copied.
     */
    public static void JsonToHashMap(JSONArray jsonArray, List<Map<String, Object>> list, String... topFilters) {
        if (jsonArray == null || list == null) {
            return;
        }
        // A null varargs array (an explicit null argument) is treated like no filters, so every
        // key is copied.
        List<String> filters = topFilters == null ? new ArrayList<String>() : Arrays.asList(topFilters);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Array items that are not objects, such as numbers or nested arrays, are skipped and
            // add no map.
            JSONObject item = jsonArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Filters apply only to the top level; a kept key brings its whole nested value,
                // so filter "a" on {"a":{"x":1},"b":2} gives {a={x=1}}.
                if (filters.isEmpty() || filters.contains(key)) {
                    JsonToHashMap(key, item.opt(key), map);
                }
            }
            list.add(map);
        }
    }

    public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        map.put(key, toPlain(value));
    }

    /**
     * Recursive: objects become HashMaps, arrays become ArrayLists with each element converted the
     * same way, and JSON null becomes Java null; other values are kept as org.json holds them.
     */
    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> child = new HashMap<>();
            JsonToHashMap((JSONObject) value, child);
            return child;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> child = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                child.add(toPlain(array.opt(i)));
            }
            return child;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static JSONObject parse(String json) {
        // Empty or malformed text both give null, which every caller treats as a missing object
        // and answers with its default.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
