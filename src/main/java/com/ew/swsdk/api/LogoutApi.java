/*
 * Runs a logout request on CommonApi's flow. When it succeeds, the global data is flagged for
 * account switching and cached user data is cleared before the listener is told. Errors change
 * nothing locally.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.util.LogUtils;

public class LogoutApi extends CommonApi {
    private static final String TAG = LogUtils.makeLogTag("LogoutApi");

    public LogoutApi(Context context, int apiType, ResultCallback<Void> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected void deliver(Void v) {
        onLogoutSuccess(v);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected void onLogoutSuccess(Void v) {
        DataManager.getInstance().getGlobalData(mCtx).setSwitchAccount(true);
        DataManager.getInstance().clearUserData(mCtx);
        super.deliver(v);
    }
}
