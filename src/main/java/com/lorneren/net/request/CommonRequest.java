/*
 * A parser for replies whose only content is the status; its parseJson reads no field.
 */
package com.lorneren.net.request;

import android.content.Context;

import org.json.JSONObject;

/**
 * Replies that carry only the status (e.g. 100005); success delivers null.
 */
public class CommonRequest extends ApiRequest<Void> {

    public CommonRequest(Context context, int requestType, ResponseListener<Void> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected Void parseJson(JSONObject json) {
        // Null is the success value, so a listener must not treat null as a failure.
        return null;
    }
}
