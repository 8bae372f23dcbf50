/*
 * Resolves string resources by name in the app's package at run time.
 */
package com.lorneren.util;

import android.content.Context;

/**
 * Looks string resources up by name in the app package. Never returns null: an unknown name
 * gives "", since callers concatenate the result.
 */
public class StringResUtils {

    public static String getString(Context context, String name) {
        if (context == null || StringUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier gives 0 for an unknown name, which becomes "" rather than an exception
        // from getString.
        return id == 0 ? "" : context.getString(id);
    }
}
