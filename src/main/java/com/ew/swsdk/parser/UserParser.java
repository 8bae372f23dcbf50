/*
 * Converts a successful login response into UserData, copying ids, name, credentials and timestamp
 * from the server's keys after BaseParser has checked the status.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class UserParser extends BaseParser<UserData> {

    private static final String TAG = LogUtils.makeLogTag("UserParser");

    public UserParser(Context ctx, int type, ParseCallback<UserData> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected UserData parseJson(JSONObject json) {
        return parseUser(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected UserData parseUser(JSONObject json) {
        UserData data = new UserData();
        // user Info
        data.setUserType(JsonUtil.getInt(json, "loginType", 0));
        data.setUserId(JsonUtil.getLong(json, "userid"));
        data.setUsername(JsonUtil.getString(json, "username"));
        data.setOpenId(JsonUtil.getString(json, "openid"));
        data.setSign(JsonUtil.getString(json, "sign"));
        data.setToken(JsonUtil.getString(json, "token"));
        data.setSessionId(JsonUtil.getString(json, "sessionid"));
        // extra receives the "serverflag" value, not the value of a key named extra.
        data.setExtra(JsonUtil.getString(json, "serverflag"));
        data.setTimeStamp(JsonUtil.getLong(json, "timestamp"));
        // True only when "bandttflag" is exactly 1; age is not read here, so it stays -1.
        data.setBoundTwitter(JsonUtil.getInt(json, "bandttflag") == 1);
        return data;
    }
}
