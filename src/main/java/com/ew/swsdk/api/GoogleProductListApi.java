/*
 * Fetches the Google product list through BaseApi's encrypted request flow and passes the list
 * built by GoogleProductListParser to the listener unchanged. Errors from the network, decryption
 * or parser all reach onError via dispatchError, with no retry.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.GoogleProductListParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.LogUtils;

import java.util.List;

public class GoogleProductListApi extends BaseApi<List<GoogleProductInfo>> {
    private static final String TAG = LogUtils.makeLogTag("GoogleProductListApi");

    public GoogleProductListApi(Context context, int apiType, ResultCallback<List<GoogleProductInfo>> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<List<GoogleProductInfo>> createParser() {
        return new GoogleProductListParser(mCtx, apiType, new ParseCallback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> data) {
                // Nothing is cached here, so a caller that needs the list again has to run another
                // request.
                deliver(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }
}
