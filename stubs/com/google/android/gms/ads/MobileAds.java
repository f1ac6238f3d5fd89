// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are fetched or shown;
// every load fills at once and show() runs the callbacks, so the app's ad code runs as it would.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
