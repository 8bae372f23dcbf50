/*
 * Creates a payment order once per order id, refusing repeat submissions. It uses a
 * comma-terminated id list kept in the "extra" preference. execute rejects an id already listed
 * with error 3001; otherwise it records the id with markPending and sends the request.
 * clearPending removes the id only when the parser reports an error. An empty id, or app id 10000
 * or 10001, skips the check.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.OrderData;
import com.lorneren.manager.SdkManager;
import com.lorneren.net.Callback2;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.net.request.OrderRequest;
import com.lorneren.net.request.ResponseListener;
import com.lorneren.util.Logger;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.StringUtils;

import java.util.Map;

/**
 * 支付充值订单
 */
public class OrderApi extends BaseApi<OrderData> {
	private static final String TAG = Logger.makeLogTag("OrderApi");
	private String orderId;
	public OrderApi(Context context, int requestType, String orderId, Callback2<OrderData> callback) {
		super(context, requestType, callback);
		this.orderId = orderId;
	}

	@Override
	protected String getTag() {
		return TAG;
	}


	@Override
	public void execute(Map<String, String> map) {
		if(!isNotProcessed()){
			notifyErrorCode(3001);
			return;
		}
		markPending();
		super.execute(map);
	}

	private boolean isNotProcessed(){
		if(StringUtils.isEmpty(orderId)){
			return true;
		}

		GlobalData data = SdkManager.getInstance().getGlobalData(mCtx);
		if("10000".equals(data.getAppId())
				|| "10001".equals(data.getAppId())){
			return true;
		}
		String extra = PreferenceStore.getInstance(mCtx).getString("extra", "");
		// The leading comma lets the first entry match and stops partial matches. For extra A1,B2,
		// the id B2 matches ,A1,B2, but the id 2 does not.
		if(!StringUtils.isEmpty(extra) && ("," + extra).contains("," + orderId + ",")){
			return false;
		}
		return true;
	}

	private void markPending(){
		if(StringUtils.isEmpty(orderId)){
			return;
		}
		String extra = PreferenceStore.getInstance(mCtx).getString("extra", "");
		StringBuilder sb = new StringBuilder(extra);
		// Appends the id plus a comma, so A1, becomes A1,B2,; an id already present is not added
		// twice.
		if(!("," + sb).contains("," + orderId + ",")){
			extra = sb.append(orderId).append(",").toString();
			PreferenceStore.getInstance(mCtx).putString("extra", extra);
		}

	}

	private void clearPending(){
		if(StringUtils.isEmpty(orderId)){
			return;
		}
		String extra = PreferenceStore.getInstance(mCtx).getString("extra", "");
		if(("," + extra).contains("," + orderId + ",")){
			// Example: removing B2 from A1,B2,C3, turns ,A1,B2,C3, into ,A1,C3, and substring(1)
			// gives back A1,C3,.
			extra = ("," + extra).replace("," + orderId + ",", ",").substring(1);
			PreferenceStore.getInstance(mCtx).putString("extra", extra);
		}

	}

	@Override
	protected ApiRequest<OrderData> createParser() {
		return new OrderRequest(mCtx, requestType, new ResponseListener<OrderData>() {
			@Override
			public void onSuccess(OrderData data) {
				onOrderData(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				clearPending();
				notifyError(code, msg);
			}
			
			public void onOrderData(OrderData data){
				handleSuccess(data);
			}
		});
	}
}
