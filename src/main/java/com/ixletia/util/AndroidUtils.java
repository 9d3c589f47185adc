/*
 * Reports whether an active network is connected or still connecting, as the system connectivity
 * service sees it.
 */
package com.ixletia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtils {

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
