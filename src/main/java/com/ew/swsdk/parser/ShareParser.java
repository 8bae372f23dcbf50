/*
 * Reads a successful share response into ShareData, copying "url" into shareUrl plus "text" and
 * "imgurl"; status checks and error reporting come from BaseParser.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.ShareData;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class ShareParser extends BaseParser<ShareData> {

    private static final String TAG = LogUtils.makeLogTag("ShareParser");

    public ShareParser(Context ctx, int type, ParseCallback<ShareData> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected ShareData parseJson(JSONObject json) {
        return parseShare(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Always builds a new ShareData; no field is checked or decoded beyond the body decoding
     * BaseParser has already applied.
     */
    protected ShareData parseShare(JSONObject json) {
        ShareData data = new ShareData();
        // url
        data.setShareUrl(JsonUtil.getString(json, "url"));
        data.setText(JsonUtil.getString(json, "text"));
        data.setImgUrl(JsonUtil.getString(json, "imgurl"));
        return data;
    }
}
