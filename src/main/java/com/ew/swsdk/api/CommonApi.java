/*
 * Runs a request whose reply carries no payload, forwarding a FallbackParser's success and error
 * through deliver and dispatchError. Subclasses such as LogoutApi hook in by overriding those two
 * methods.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.FallbackParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.LogUtils;

public class CommonApi extends BaseApi<Void> {
    private static final String TAG = LogUtils.makeLogTag("CommonApi");

    public CommonApi(Context context, int apiType, ResultCallback<Void> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        return new FallbackParser(mCtx, apiType, new ParseCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Goes through the virtual deliver rather than the listener directly, which is how
                // LogoutApi's override gets to clear user data.
                deliver(aVoid);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }
}
