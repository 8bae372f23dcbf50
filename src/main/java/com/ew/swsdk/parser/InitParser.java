/*
 * Maps the init response onto InitData after BaseParser has confirmed success. Each field comes
 * from a lowercase server key, several under names unlike the bean's: the pay URL from
 * "businessurl", update text from "tipinfo", the package from "packagename" and customer service
 * from "csurl". Notice URL and count are not read here.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class InitParser extends BaseParser<InitData> {

    private static final String TAG = LogUtils.makeLogTag("InitParser");

    public InitParser(Context ctx, int type, ParseCallback<InitData> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected InitData parseJson(JSONObject json) {
        return parseInit(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * updateflag counts as true for any nonzero value, while logflag turns logging on only when it
     * is 0, so the two flags have opposite senses.
     */
    protected InitData parseInit(JSONObject json) {
        InitData data = new InitData();
        // content
        data.setContent(JsonUtil.getString(json, "content"));
        // URL
        data.setLoginUrl(JsonUtil.getString(json, "loginurl"));
        data.setPayUrl(JsonUtil.getString(json, "businessurl"));
        data.setReportUrl(JsonUtil.getString(json, "reporturl"));

        // 更新
        data.setHasUpdate(JsonUtil.getInt(json, "updateflag") != 0);
        data.setUpdateContent(JsonUtil.getString(json, "tipinfo"));
        data.setUpdatePackage(JsonUtil.getString(json, "packagename"));

        // 用户协议URL
        data.setUaUrl(JsonUtil.getString(json, "uaurl"));
        // 客服邮箱
        data.setServiceEmail(JsonUtil.getString(json, "serviceemail"));
        // 日志开关
        data.setLogEnable(JsonUtil.getInt(json, "logflag") == 0);

        //客服地址
        data.setCsUrl(JsonUtil.getString(json, "csurl"));
        //官方网址
        data.setOfficialUrl(JsonUtil.getString(json, "ofurl"));
        //twitter地址
        data.setTwitterUrl(JsonUtil.getString(json, "twurl"));
        // Never null; BaseParser passes it straight to onSuccess.
        return data;
    }
}
