/*
 * Maps the login reply onto UserData; SdkManager.isLoggedIn later treats an empty open id as no
 * login.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.UserData;

import org.json.JSONObject;

/**
 * 登录 (100003)
 */
public class UserRequest extends ApiRequest<UserData> {

    public UserRequest(Context context, int requestType, ResponseListener<UserData> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected UserData parseJson(JSONObject json) {
        UserData data = new UserData();
        // A reply without openid gives "", which counts as logged out.
        data.setOpenId(getString(json, "openid"));
        data.setUsername(getString(json, "username"));
        data.setToken(getString(json, "token"));
        data.setSign(getString(json, "sign"));
        data.setExtra(getString(json, "extra"));
        data.setAreaId(getString(json, "areaid"));
        // A missing timestamp becomes 0; the value is kept as a long.
        data.setTimestamp(json.optLong("timestamp", 0L));
        return data;
    }
}
