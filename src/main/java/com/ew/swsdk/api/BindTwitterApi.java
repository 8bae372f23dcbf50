/*
 * Sends a Twitter bind request. When the common parser reports success, it marks the cached user
 * data as bound, persists the cache and then notifies the listener.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.CommonParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.LogUtils;

public class BindTwitterApi extends BaseApi<Void> {
    private static final String TAG = LogUtils.makeLogTag("BindTwitterApi");

    public BindTwitterApi(Context context, int apiType, ResultCallback<Void> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected void deliver(Void aVoid) {
        onBindSuccess(aVoid);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        return new CommonParser(mCtx, apiType, new ParseCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onBindSuccess(aVoid);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }

    /**
     * Both the parser callback and any direct deliver call end here, so the bound flag is saved
     * before the listener's onSuccess runs. Errors leave the flag untouched.
     */
    protected void onBindSuccess(Void aVoid) {
        DataManager.getInstance().getUserData(mCtx).setBoundTwitter(true);
        DataManager.getInstance().saveCache(mCtx);
        super.deliver(aVoid);
    }
}
