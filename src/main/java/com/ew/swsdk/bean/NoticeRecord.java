/*
 * Counts occurrences per calendar day using a date string and a counter. recordDate either raises
 * count or resets it to 1, depending on whether the date matches the stored one. The record
 * round-trips through a two-key JSON string. fromJsonStr never returns null: empty input gives a
 * blank record, and a parse failure keeps whatever fields were set before it.
 */
package com.ew.swsdk.bean;

import android.text.TextUtils;

import com.ew.swsdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告记录
 */
public class NoticeRecord {

    private static final String KEY_DATE = "date";
    private static final String KEY_COUNT = "count";

    /** 记录日期 **/
    private String date;
    /** 当日次数 **/
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 判断输入日期是否与记录日期相同
     */
    public boolean isSameDate(String date) {
        // Uses exact string equality, so every caller must format dates the same way. A null or
        // empty stored date never matches.
        return !TextUtils.isEmpty(this.date) && this.date.equals(date);
    }

    /**
     * 记录日期
     */
    public void recordDate(String date) {
        // 如果与上次为同一天, 计数加一, 否则计数为1
        if (isSameDate(date)) {
            // Example: stored date D with count 2, then recordDate(D) gives 3, while recordDate(E)
            // sets count to 1 and stores E.
            count++;
        } else {
            count = 1;
        }

        // 记录日期
        this.date = date;
    }

    /**
     * 转成json字符串, 失败返回null
     */
    public String toJsonStr() {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_DATE, date);
            jsonObject.put(KEY_COUNT, count);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 从json中获取对象
     */
    public static NoticeRecord fromJsonStr(String jsonStr) {
        NoticeRecord record = new NoticeRecord();

        if (TextUtils.isEmpty(jsonStr)) {
            // Returns a usable blank record (null date, count 0) rather than null, so the first
            // recordDate starts the count at 1.
            return record;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            record.setDate(JsonUtil.getString(json, KEY_DATE));
            record.setCount(JsonUtil.getInt(json, KEY_COUNT, 0));
        } catch (Exception e) {
            // The record is still returned, with any fields set before the failure kept.
            e.printStackTrace();
        }

        return record;
    }

    @Override
    public String toString() {
        return "NoticeRecord{" +
                "date='" + date + '\'' +
                ", count=" + count +
                '}';
    }
}
