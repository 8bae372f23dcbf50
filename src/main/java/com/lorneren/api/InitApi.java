/*
 * Fetches init data with up to three attempts and stores it in the shared GlobalData. execute
 * keeps the parameter map so notifyError can resend it. On success, handleInit sets the init data
 * and the inited flag and saves GlobalData before calling back. The key and URL do not come from
 * BaseApi, because its key reads init data that exists only after this call succeeds.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.InitRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.util.Logger;
import com.lorneren.util.Md5Util;

import java.util.Map;

/**
 * 初始化请求
 */
public class InitApi extends BaseApi<InitData> {
	private static final String TAG = Logger.makeLogTag("InitApi");
	private Map<String, String> map;
	private int retryCount;
	public InitApi(Context context, int requestType, Callback2<InitData> callback) {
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
	protected ApiRequest<InitData> createParser() {
		return new InitRequest(mCtx,  requestType, new ResponseListener<InitData>() {
			@Override
			public void onSuccess(InitData data) {
				onInitData(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void onInitData(InitData data){
				handleInit(data);
			}
		});
	}

	@Override
	protected void handleSuccess(InitData data) {
		handleInit(data);
	}

	/**
	 * Saving before super.handleSuccess means the callback sees persisted state, and calling super
	 * avoids re-entering this override.
	 */
	protected void handleInit(InitData data){
		SdkManager.getInstance().getGlobalData(mCtx).setInitData(data);
		SdkManager.getInstance().getGlobalData(mCtx).setInited(true);
		SdkManager.getInstance().saveGlobalData(mCtx);
		super.handleSuccess(data);
	}

	@Override
	protected void notifyError(int errorCode, String errorMessage) {
		retryCount ++;
		// Counts 1 and 2 resend; the third failure resets the count to 0 and reports, so there are
		// three attempts per reported error.
		if(retryCount < 3){
			execute(map);
		}else{
			retryCount = 0;
			super.notifyError(errorCode, errorMessage);
		}
	}
	
	@Override
	protected String getUrl() {
		GlobalData data = SdkManager.getInstance().getGlobalData(mCtx);
		String baseUrl = getBaseUrl();
		// This runs on every attempt, so each retry stores and saves the chosen base URL again.
		data.setInitUrl(baseUrl);
		SdkManager.getInstance().saveGlobalData(mCtx);
		return baseUrl + "?requestid=" + data.getAppId();
	}
	
	@Override
	protected String getKey() {
		return Md5Util.md5(SdkManager.getInstance().getGlobalData(mCtx).getSignKey());
	}
	
	private String getBaseUrl(){
		return SdkManager.getInstance().getGlobalData(mCtx).isDebug()? "http://dev.sdk.example/supersdk/interface" : "https://api.sdk.example/interface";
	}
}
