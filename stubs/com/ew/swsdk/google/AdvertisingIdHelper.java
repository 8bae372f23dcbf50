// Stand-in for the Google advertising id service (Play services, which cannot be reached here).
// There is no advertising id, so callers fall back to ANDROID_ID as their code says.
package com.ew.swsdk.google;

import android.content.Context;

public class AdvertisingIdHelper {

    /**
     * Blocking in the real service, so callers run it off the main thread. Always null here.
     */
    public static String getAdvertisingId(Context context) {
        return null;
    }
}
