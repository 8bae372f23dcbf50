/*
 * Behaves like CommonParser: the status check and error reporting come from BaseParser, and a
 * successful response yields onSuccess(null) because the body is not read.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.util.LogUtils;

import org.json.JSONObject;

public class FallbackParser extends BaseParser<Void> {

    private static final String TAG = LogUtils.makeLogTag("CommonParser");

    public FallbackParser(Context ctx, int type, ParseCallback<Void> listener) {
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
     * Never reads the JSON, so any fields in a successful response are dropped.
     */
    protected Void parseNull(JSONObject json) {
        return null;
    }
}
