/*
 * Parses the activation response. BaseParser handles decoding and the status check, and on success
 * calls parseJson, which copies the "content" string into a new ActivationData.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.ActivationData;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class ActivationParser extends BaseParser<ActivationData> {

    private static final String TAG = LogUtils.makeLogTag("ActivationParser");

    public ActivationParser(Context ctx, int type, ParseCallback<ActivationData> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected ActivationData parseJson(JSONObject json) {
        return parseActivation(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Always returns a new, non-null object; a missing content key leaves whatever
     * JsonUtil.getString returns for an absent key.
     */
    protected ActivationData parseActivation(JSONObject json) {
        ActivationData data = new ActivationData();
        // content
        data.setContent(JsonUtil.getString(json, "content"));
        return data;
    }
}
