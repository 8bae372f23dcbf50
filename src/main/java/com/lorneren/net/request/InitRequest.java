/*
 * Maps the lower-case keys of the init reply onto InitData once ApiRequest has seen a success
 * status.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.InitData;

import org.json.JSONObject;

/**
 * 初始化 (100002)
 */
public class InitRequest extends ApiRequest<InitData> {

    public InitRequest(Context context, int requestType, ResponseListener<InitData> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected InitData parseJson(JSONObject json) {
        // Every text field goes through getString, so a missing key becomes "" and never null; a
        // reply with only a status gives an InitData of empty strings and update type 0.
        InitData data = new InitData();
        data.setChannelAppId(getString(json, "channelappid"));
        data.setChannelAppKey(getString(json, "channelappkey"));
        data.setMerId(getString(json, "merid"));
        data.setChannelExtra(getString(json, "channelextra"));
        data.setH5Url(getString(json, "h5url"));
        // 0 means no update.
        data.setUpdateType(json.optInt("updatetype", 0));
        data.setUpdateInfo(getString(json, "updateinfo"));
        data.setUserUrl(getString(json, "userurl"));
        data.setPayUrl(getString(json, "payurl"));
        // The key of every later request.
        data.setEncryptKey(getString(json, "encryptkey"));
        return data;
    }
}
