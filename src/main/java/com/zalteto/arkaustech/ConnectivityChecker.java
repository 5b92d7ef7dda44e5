package com.zalteto.arkaustech;

import android.app.Activity;

import app.network.NetworkUtils;

/**
 * Gate of the splash screen: the app goes on only while a network is connected.
 */
public class ConnectivityChecker {

    public static boolean canProceed(Activity activity) {
        return NetworkUtils.isNetworkAvailable(activity);
    }
}
