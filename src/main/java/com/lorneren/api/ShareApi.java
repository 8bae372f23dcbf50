/*
 * Sends a share request and returns the ShareData parsed by ShareRequest to the caller's
 * Callback2. Success and error from the parser's listener go unchanged to BaseApi's handleSuccess
 * and notifyError. BaseApi's default URL, key and single attempt are used, and no state is kept.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.ShareData;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.net.request.ShareRequest;
import com.lorneren.util.Logger;

/**
 * 分享
 */
public class ShareApi extends BaseApi<ShareData> {
	private static final String TAG = Logger.makeLogTag("ShareApi");
	public ShareApi(Context context, int requestType, Callback2<ShareData> callback) {
		super(context, requestType, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}


	@Override
	protected ApiRequest<ShareData> createParser() {
		return new ShareRequest(mCtx, requestType, new ResponseListener<ShareData>() {
			@Override
			public void onSuccess(ShareData data) {
				onShareData(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void onShareData(ShareData data){
				handleSuccess(data);
			}
		});
	}
}
