/*
 * Reports whether the active network is connected or still connecting, and logs the outcome. No
 * active network counts as offline, but a connection still being set up already returns true.
 */
package com.rm.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetConnectionChecker {
	 
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			Log.i(InternetConnectionChecker.class.getName(),"***[InternetConnectionChecker.java] There is an internet connection" + netInfo.isConnectedOrConnecting());
			return true;
		}
		Log.i(InternetConnectionChecker.class.getName(),"***[InternetConnectionChecker.java] NO internet connection.");
		return false;
	}
}
