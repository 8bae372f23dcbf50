/*
 * Fetches user data, stores it in the shared GlobalData and marks the app as no longer on first
 * open before calling back. Both the parser's success and any direct handleSuccess call go through
 * handleUser, whose super call avoids recursion. Every error is first reported to
 * SdkManager.onUserRequestFailed, including network and request failures raised inside
 * BaseApi.execute. There is no retry.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.UserData;
import com.lorneren.core.SdkUtils;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.net.request.UserRequest;
import com.lorneren.util.Logger;

/**
 * 用户请求
 */
public class UserApi extends BaseApi<UserData> {
	private static final String TAG = Logger.makeLogTag("UserApi");
	public UserApi(Context context, int requestType, Callback2<UserData> callback) {
		super(context, requestType, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ApiRequest<UserData> createParser() {
		return new UserRequest(mCtx, requestType, new ResponseListener<UserData>() {
			@Override
			public void onSuccess(UserData data) {
				onUserData(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void onUserData(UserData data){
				handleUser(data);
			}
		});
	}

	@Override
	protected void handleSuccess(UserData data) {
		handleUser(data);
	}
	
	protected void handleUser(UserData data){
		SdkManager.getInstance().getGlobalData(mCtx).setUserData(data);
		SdkManager.getInstance().saveGlobalData(mCtx);
		SdkUtils.markNotFirstOpen(mCtx);
		super.handleSuccess(data);
	}

	@Override
	protected void notifyError(int errorCode, String errorMessage) {
		SdkManager.getInstance().onUserRequestFailed(mCtx);
		super.notifyError(errorCode, errorMessage);
	}
}
