// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are fetched or shown;
// every load fills at once and show() runs the callbacks, so the app's ad code runs as it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty view where the banner would be: wrapped, it takes no room. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
