/*
 * Registration request that reuses UserApi as it is apart from its log tag, so a successful reply
 * becomes the current user and any error clears cached user data.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.util.LogUtils;

public class RegisterApi extends UserApi {
    private static final String TAG = LogUtils.makeLogTag("RegisterApi");

    public RegisterApi(Context context, int apiType, ResultCallback<UserData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
