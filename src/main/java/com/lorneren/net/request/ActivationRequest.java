/*
 * Parses the activation reply: ApiRequest checks the status, then parseJson returns an empty
 * ActivationData and ignores every field.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.ActivationData;

import org.json.JSONObject;

/**
 * 激活 (100001): status only.
 */
public class ActivationRequest extends ApiRequest<ActivationData> {

    public ActivationRequest(Context context, int requestType, ResponseListener<ActivationData> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected ActivationData parseJson(JSONObject json) {
        // No field is read; the object only marks success.
        return new ActivationData();
    }
}
