/*
 * Runs the activation request through BaseApi's encrypted pipeline. It signs with the encoded
 * global sign key and addresses the endpoint by app id, with the debug flag choosing between two
 * endpoints. A successful parse writes an "activation" flag of "1" to preferences before the
 * listener hears of it. Every error first re-runs the same request until the retry limit is
 * reached, replaying the last map passed to execute.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.ActivationData;
import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.ActivationParser;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.PreferenceHelper;

import java.util.Map;

public class ActivateApi extends BaseApi<ActivationData> {
    private static final String TAG = LogUtils.makeLogTag("ActivateApi");

    /**
     * The last map passed to execute, kept so dispatchError can replay the same request on retry;
     * execute sets it before any error can be raised.
     */
    private Map<String, String> map;

    private int retryCount;

    public ActivateApi(Context context, int apiType, ResultCallback<ActivationData> listener) {
        super(context, apiType, listener);
    }

    @Override
    protected void deliver(ActivationData activationData) {
        saveActivation(activationData);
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
    protected BaseParser<ActivationData> createParser() {
        return new ActivationParser(mCtx, apiType, new ParseCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData data) {
                saveActivation(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                dispatchError(errorCode, message);
            }
        });
    }

    /**
     * Shared success path for the parser callback and for any direct deliver call, so the
     * preference is written before the listener's onSuccess runs.
     */
    protected void saveActivation(ActivationData data) {
        PreferenceHelper.getInstance(mCtx).saveString("activation", "1");
        super.deliver(data);
    }

    @Override
    protected void dispatchError(int errorCode, String message) {
        // Retries run synchronously by calling execute again from inside the failing call. With a
        // limit of 3, errors one and two re-run the request, and the third resets the count to 0
        // and reports to the listener.
        retryCount++;
        if (retryCount < Constants.NetworkConfig.RETRY_TIMES) {
            execute(map);
        } else {
            retryCount = 0;
            super.dispatchError(errorCode, message);
        }
    }

    @Override
    protected String getKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        return CryptUtils.encode(globalData.getSignKey());
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        return getBaseUrl() + "?requestid=" + globalData.getAppId();
    }

    private String getBaseUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        return globalData.isDebug() ? "http://dev.sdk.vendor.example/interface"
                : "https://sdkinit.vendor.example/interface";
    }
}
