/*
 * Runs the SDK init request, signing with the encoded global sign key and addressing it by app id,
 * with the debug flag choosing between two endpoints. On success it applies the server's log
 * setting, stores the init data and a success flag in the global data, and saves the cache before
 * notifying the listener. That stored init data is what BaseApi.getKey uses for later requests.
 * Errors re-run the request until the retry limit is reached, reusing the map kept by execute.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.InitParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.LogUtils;

import java.util.Map;

public class InitApi extends BaseApi<InitData> {
    private static final String TAG = LogUtils.makeLogTag("InitApi");

    private int retryCount;
    private Map<String, String> map;

    public InitApi(Context context, int apiType, ResultCallback<InitData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected void deliver(InitData data) {
        onInitSuccess(data);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        this.map = map;
        super.execute(map);
    }

    @Override
    protected BaseParser<InitData> createParser() {
        return new InitParser(mCtx, apiType, new ParseCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                onInitSuccess(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }

    /**
     * The log switch is set first, so later logging follows the server's setting. The cache is
     * saved before the listener runs, so a callback that reads the cache sees the new init data.
     */
    protected void onInitSuccess(InitData data) {
        LogUtils.setLogEnabled(data.isLogEnable());
        DataManager.getInstance().getGlobalData(mCtx).setInitData(data);
        DataManager.getInstance().getGlobalData(mCtx).setInitSuccess(true);
        DataManager.getInstance().saveCache(mCtx);

        super.deliver(data);
    }

    @Override
    protected void dispatchError(int errorCode, String message) {
        retryCount++;
        if (retryCount < Constants.NetworkConfig.RETRY_TIMES) {
            execute(map);
        } else {
            retryCount = 0;
            super.dispatchError(errorCode, message);
        }
    }

    /**
     * Called on every attempt, including retries. Each call records the chosen base URL in the
     * global data and saves the cache before the request is sent.
     */
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        String baseUrl = getBaseUrl();
        globalData.setInitUrl(baseUrl);
        DataManager.getInstance().saveCache(mCtx);
        return baseUrl + "?requestid=" + globalData.getAppId();
    }

    @Override
    protected String getKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        return CryptUtils.encode(globalData.getSignKey());
    }

    private String getBaseUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        return globalData.isDebug() ? "http://dev.sdk.vendor.example/interface"
                : "https://sdkinit.vendor.example/interface";
    }

}
