/*
 * Returns the localized parameter-error text, looked up by its string resource name.
 */
package com.lorneren.channel.open;

import android.content.Context;

import com.lorneren.util.StringResUtils;

public class ChannelError {
    public static String getParamError(Context context) {
        return StringResUtils.getString(context, "super_error_param_wrong");
    }
}
