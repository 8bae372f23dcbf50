/*
 * Parser for responses where only success or failure matters: BaseParser checks the status and, on
 * success, calls onSuccess with null because parseJson reads nothing.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class CommonParser extends BaseParser<Void> {

    private static final String TAG = LogUtils.makeLogTag("CommonParser");

    public CommonParser(Context ctx, int type, ParseCallback<Void> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected Void parseJson(JSONObject json) {
        return parseNull(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Ignores the JSON entirely and always returns null.
     */
    protected Void parseNull(JSONObject json) {
        return null;
    }
}
