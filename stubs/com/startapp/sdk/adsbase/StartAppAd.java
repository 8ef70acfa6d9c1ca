// Stand-in for the StartApp ad SDK: it shows no ads and opens no connection; it only logs the call.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void disableSplash() {
        Log.i("StartApp", "splash disabled");
    }

    /**
     * Ignores context; the StartApp SDK shows an interstitial ad here.
     */
    public static void showAd(Context context) {
        Log.i("StartApp", "ad asked for");
    }
}
