// Stand-in for the StartApp ad SDK: it shows no ads and opens no connection; it only logs the call.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * Ignores context and returnAds; the StartApp SDK starts up with appId here.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + appId);
    }
}
