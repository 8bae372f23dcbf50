/*
 * Base for user requests such as login and register. A parsed UserData becomes the current user in
 * the global data, and the account-switch flag is cleared and the cache saved before the listener
 * runs. Any error, including a network failure before the request is sent, first clears cached
 * user data.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.parser.UserParser;
import com.ew.swsdk.util.LogUtils;

public class UserApi extends BaseApi<UserData> {
    private static final String TAG = LogUtils.makeLogTag("UserApi");

    public UserApi(Context context, int apiType, ResultCallback<UserData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected void deliver(UserData userData) {
        onUserLoaded(userData);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<UserData> createParser() {
        return new UserParser(mCtx, apiType, new ParseCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                onUserLoaded(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }

    /**
     * Reached both from the parser callback and from the overridden deliver. It calls
     * BaseApi.deliver so the two paths do not loop into each other.
     */
    protected void onUserLoaded(UserData data) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        globalData.setSwitchAccount(false);
        globalData.setUserData(data);
        
        DataManager.getInstance().saveCache(mCtx);
        super.deliver(data);
    }

    @Override
    protected void dispatchError(int errorCode, String message) {
        // 用户验证出错时应清除 UserData
        DataManager.getInstance().clearUserData(mCtx);
        super.dispatchError(errorCode, message);
    }

}
