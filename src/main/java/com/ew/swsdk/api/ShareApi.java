/*
 * Sends a share request through BaseApi's encrypted flow and forwards the ShareData from
 * ShareParser, or its error, to the listener. Nothing is cached and failures are not retried.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.ShareData;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.parser.ShareParser;
import com.ew.swsdk.util.LogUtils;

public class ShareApi extends BaseApi<ShareData> {
    private static final String TAG = LogUtils.makeLogTag("ShareApi");

    public ShareApi(Context context, int apiType, ResultCallback<ShareData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<ShareData> createParser() {
        return new ShareParser(mCtx, apiType, new ParseCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                // Calls the virtual deliver, so a subclass that overrides deliver would see this
                // result first.
                deliver(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }
}
