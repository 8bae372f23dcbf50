/*
 * Runs a request whose success carries no data. The CommonRequest parser's listener routes success
 * to handleSuccess and errors to notifyError. The caller's Callback2 receives the parser's value
 * unchanged, with no retry and nothing stored.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.CommonRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.util.Logger;

/**
 * 通用请求
 */
public class CommonApi extends BaseApi<Void> {
	private static final String TAG = Logger.makeLogTag("CommonApi");
	public CommonApi(Context context, int requestType, Callback2<Void> callback) {
		super(context, requestType, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ApiRequest<Void> createParser() {
		return new CommonRequest(mCtx, requestType, new ResponseListener<Void>() {
			@Override
			public void onSuccess(Void data) {
				handleResult(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void handleResult(Void data){
				handleSuccess(data);
			}
		});
	}
}
