/*
 * Base class for the SDK's HTTP API calls: a subclass supplies the parser and may replace the URL,
 * key and error handling. execute checks connectivity, URL-encodes the parameter map, encrypts it
 * with getKey and posts it with HttpClient. It then decrypts the reply with the same key and hands
 * the text to a fresh parser from createParser. Every failure ends in notifyError. Each subclass's
 * parser listener reports success through handleSuccess, and both paths reach the optional
 * Callback2.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.manager.SdkManager;
import com.lorneren.http.HttpClient;
import com.lorneren.http.HttpRequest;
import com.lorneren.net.Callback2;
import com.lorneren.net.ErrorCode;
import com.lorneren.net.ParamSource;
import com.lorneren.net.request.ApiRequest;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求API基类
 * @param <T> 结果
 */
public abstract class BaseApi<T> {

	protected Context mCtx;
	protected Callback2<T> callback;
	protected int requestType;
	
	public BaseApi(Context context, int requestType, Callback2<T> callback) {
		// Only the application context is kept, so a long-lived API object holds no Activity.
		this.mCtx = context.getApplicationContext();
		this.callback = callback;
		this.requestType = requestType;
	}
	
	public void execute(Map<String, String> map){
		if(!isNetworkAvailable()){
			notifyErrorCode(ErrorCode.ERROR_NETWORK);
			return;
		}
		
		try {
			// An IOException from the HTTP call gives ERROR_REQUEST_FAIL. Any other exception on
			// this thread, from encoding, getUrl or parsing, falls to the outer catch as
			// ERROR_REQUEST_PARAM. A failed decrypt returns an empty string and so surfaces as
			// ERROR_NULL_DATA.
			String reqBody = buildSignedBody(map);
			
			String reqUrl = getUrl();
			
			HttpRequest request = new HttpRequest(reqUrl, reqBody);
			
			String result = null;
			
			try {
				String responseStr = HttpClient.execute(request);
				String key = getKey();
				result = decrypt(responseStr, key);
			} catch (IOException e) {
				notifyErrorCode(ErrorCode.ERROR_REQUEST_FAIL);
				return;
			}
			
			if(StringUtils.isEmpty(result)){
				notifyErrorCode(ErrorCode.ERROR_NULL_DATA);
				return;
			}		
			parseResponse(result);
		} catch (Exception e) {
			notifyErrorCode(ErrorCode.ERROR_REQUEST_PARAM);
		}
	}

	protected void handleSuccess(T data) {
		if(callback != null)
			callback.onSuccess(data);
	}

	protected void notifyErrorCode(int errorCode) {
		notifyError(errorCode, ErrorCode.getErrorMessage(mCtx, errorCode));
	}

	protected void notifyError(int errorCode, String errorMessage) {
		if(callback != null)
			callback.onError(errorCode, errorMessage);		
	}
	
	protected String buildSignedBody(Map<String, String> map) throws UnsupportedEncodingException{
		String key = getKey();
		String reqBody = encodeQuery(map);
		return encrypt(reqBody, key);
	}
	
	protected abstract String getTag();
	
	protected String getUrl() {
		return ParamSource.getParamValue(mCtx, requestType);
	}

	/**
	 * This reads init data already held in GlobalData, which is why InitApi and ActivationApi
	 * supply their own key.
	 */
	protected String getKey() {
		return SdkManager.getInstance().getGlobalData(mCtx).getInitData().getEncryptKey();
	}
	
	/**
	 * Example: {a="x y", b=null} gives a=x+y&b=, in the map's iteration order. Keys are not
	 * encoded, empty values leave nothing after =, and the final & is dropped.
	 */
	protected String encodeQuery(Map<String, String> map) throws UnsupportedEncodingException{
		if(map == null || map.isEmpty()){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> entry : map.entrySet()){
            sb.append(entry.getKey()).append("=");
            if(StringUtils.isEmpty(entry.getValue())){
                sb.append("");
            }else{
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            sb.append("&");
        }
        if(sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
 
        return sb.toString();
	}
	
	
	/**
	 * Any exception becomes an empty string instead of propagating to the caller.
	 */
	protected String encrypt(String content, String key){
		try {
			return CryptoUtils.encrypt(content, key);
		} catch (Exception e) {
		}
		return "";
	}
	
	protected String decrypt(String content, String key){
		try {
			return CryptoUtils.decrypt(content, key);
		} catch (Exception e) {
		}
		return "";
	}
	
	protected boolean isNetworkAvailable(){
		return NetworkUtils.isNetworkAvailable(mCtx);
	}
	
	protected void parseResponse(String result){
		ApiRequest<T> parser = createParser();
		parser.parse(result);
	}
	
	protected abstract ApiRequest<T> createParser();


}
