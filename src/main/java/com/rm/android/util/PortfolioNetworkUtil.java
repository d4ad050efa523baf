/*
 * Returns true only when an active network exists and is fully connected. A network that is still
 * connecting counts as offline here, unlike in InternetConnectionChecker.
 */
package com.rm.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PortfolioNetworkUtil {
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = 
			      (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			    NetworkInfo ni = cm.getActiveNetworkInfo();
			    if (ni == null || !ni.isConnected()) {
			      return false;
			    }
			    return true;
	}
}
