/*
 * Requests the product list and passes the parsed map of String keys to ProductData straight to
 * the caller's Callback2. The ProductListRequest parser's listener sends success to handleSuccess
 * and errors to notifyError. Nothing is cached or stored, and BaseApi's default URL, key and
 * single attempt apply.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.ProductData;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.ProductListRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.util.Logger;

import java.util.Map;

/**
 * 获取商品列表
 */
public class ProductListApi extends BaseApi<Map<String, ProductData>> {
	private static final String TAG = Logger.makeLogTag("ProductListApi");
	public ProductListApi(Context context, int requestType, Callback2<Map<String, ProductData>> callback) {
		super(context, requestType, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ApiRequest<Map<String, ProductData>> createParser() {
		return new ProductListRequest(mCtx, requestType, new ResponseListener<Map<String, ProductData>>() {
			@Override
			public void onSuccess(Map<String, ProductData> data) {
				onProductList(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				notifyError(code, msg);
			}
			
			public void onProductList(Map<String, ProductData> data){
				handleSuccess(data);
			}
		});
	}
}
