// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are fetched or shown;
// every load fills at once and show() runs the callbacks, so the app's ad code runs as it would.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
