/*
 * Reports whether the device has a connected network: getInstance builds a new wrapper around the
 * system ConnectivityManager on every call, and isOnline answers false when there is no active
 * network or it is not connected.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz.Handlers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class checkForInternet {
    private final ConnectivityManager connectivityManager;

    private checkForInternet(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static checkForInternet getInstance(Context context) {
        return new checkForInternet(context);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
