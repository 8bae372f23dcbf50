/*
 * Sends a Google Pay validation request through BaseApi and forwards the Boolean reported by
 * GooglePayValidateParser to the listener, adding no state or retries of its own.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.GooglePayValidateParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.LogUtils;

public class GooglePayValidateApi extends BaseApi<Boolean> {
    private static final String TAG = LogUtils.makeLogTag("GooglePayValidateApi");

    public GooglePayValidateApi(Context context, int apiType, ResultCallback<Boolean> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Boolean> createParser() {
        return new GooglePayValidateParser(mCtx, apiType, new ParseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // The Boolean is passed through as given, so a false result still arrives via
                // onSuccess, not onError.
                deliver(success);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }
}
