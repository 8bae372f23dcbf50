/*
 * Login request that reuses UserApi unchanged apart from its log tag, so success stores the user
 * and any error clears cached user data.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.util.LogUtils;

public class LoginApi extends UserApi {
    private static final String TAG = LogUtils.makeLogTag("LoginApi");

    public LoginApi(Context context, int apiType, ResultCallback<UserData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
