/*
 * Sends the activation request through BaseApi, retrying failed attempts and storing a local
 * activation flag on success. execute remembers the parameter map so notifyError can resend it,
 * and the third failure in a row resets the counter and reaches the callback. The URL is built
 * from the debug flag and app id rather than BaseApi's default. The key is the MD5 of the sign
 * key, so this request does not depend on init data.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ActivationRequest;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.util.Logger;
import com.lorneren.util.Md5Util;
import com.lorneren.util.PreferenceStore;

import java.util.Map;

/**
 * 激活请求
 */
public class ActivationApi extends BaseApi<ActivationData> {
	private static final String TAG = Logger.makeLogTag("ActivationApi");
	private Map<String, String> map;
	/**
	 * Failures since the last error that was passed on; it is reset only when an error is
	 * reported.
	 */
	private int retryCount;
	public ActivationApi(Context context, int requestType, Callback2<ActivationData> callback) {
		super(context, requestType, callback);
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
	protected void notifyError(int errorCode, String errorMessage) {
		// Trace: the first and second failures give counts 1 and 2, and each resends synchronously
		// from inside the failing execute. The third failure gives 3, so there are three attempts
		// in all.
		retryCount ++;
		if(retryCount < 3){
			execute(map);
		}else{
			retryCount = 0;
			super.notifyError(errorCode, errorMessage);
		}

	}

	@Override
	protected ApiRequest<ActivationData> createParser() {
		return new ActivationRequest(mCtx, requestType, new ResponseListener<ActivationData>() {
			@Override
			public void onSuccess(ActivationData data) {
				onActivationData(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void onActivationData(ActivationData data){
				onActivationSuccess(data);
			}
		});
	}

	@Override
	protected void handleSuccess(ActivationData data) {
		onActivationSuccess(data);
	}
	
	/**
	 * The flag is written before calling back, so the callback already finds it stored.
	 * super.handleSuccess is called directly because handleSuccess here points back to this
	 * method.
	 */
	protected void onActivationSuccess(ActivationData data){
		PreferenceStore.getInstance(mCtx).putString("activation", "1");
		super.handleSuccess(data);
	}
	
	@Override
	protected String getKey() {
		return Md5Util.md5(SdkManager.getInstance().getGlobalData(mCtx).getSignKey());
	}

	@Override
	protected String getUrl() {
		GlobalData data = SdkManager.getInstance().getGlobalData(mCtx);
		return getBaseUrl() + "?requestid=" + data.getAppId();
	}
	
	private String getBaseUrl(){
		return SdkManager.getInstance().getGlobalData(mCtx).isDebug()? "http://dev.sdk.example/supersdk/interface" : "https://api.sdk.example/interface";
	}
}
