/*
 * Copies the share reply into ShareData; type and platform are read as numbers, the rest as text.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.ShareData;

import org.json.JSONObject;

/**
 * 分享 (100006): the content the channel shares.
 */
public class ShareRequest extends ApiRequest<ShareData> {

    public ShareRequest(Context context, int requestType, ResponseListener<ShareData> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected ShareData parseJson(JSONObject json) {
        ShareData data = new ShareData();
        // A missing type or shareplatform becomes 0.
        data.setType(json.optInt("type", 0));
        data.setPlatform(json.optInt("shareplatform", 0));
        data.setTitle(getString(json, "title"));
        data.setTag(getString(json, "tag"));
        data.setText(getString(json, "text"));
        // The server's key is "imageurl", while the bean field is imgUrl.
        data.setImgUrl(getString(json, "imageurl"));
        data.setShareUrl(getString(json, "shareurl"));
        return data;
    }
}
