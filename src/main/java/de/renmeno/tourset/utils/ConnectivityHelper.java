/*
 * Reports whether the device has a connected Wi-Fi network, a connected mobile network, or either,
 * using the per-type NetworkInfo from ConnectivityManager. Each method catches any exception, logs
 * it and returns false; one example is a null NetworkInfo for a network type the device lacks.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityHelper {
	
	private static final String TAG = ConnectivityHelper.class.getSimpleName();
	
	private ConnectivityHelper(){}
	
	public static boolean hasInternetConnection(Context context) {
		boolean status = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        
	        // The device counts as online if either Wi-Fi or mobile is connected; if the Wi-Fi
	        // lookup throws, mobile is never checked and the result is false.
	        if (wifi.isConnected() || mobile.isConnected()) {
	        	status = true;
	        }
		} catch (Exception e) {
			Log.e(TAG, "Error in ConnectivityHelper - trying to get internet status information", e);
		}
		return status;
	}
	
	public static boolean hasWifiConnection(Context context) {
		boolean status = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        
	        // This check requires the exact CONNECTED state rather than calling isConnected, so a
	        // CONNECTING network gives false.
	        if (wifi.getState() == NetworkInfo.State.CONNECTED) {
	        	status = true;
	        }
		} catch (Exception e) {
			Log.e(TAG, "Error in ConnectivityHelper - trying to get internet status information", e);
		}
		return status;
	}
	
	public static boolean hasMobileConnection(Context context) {
		boolean status = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        
	        if (mobile.getState() == NetworkInfo.State.CONNECTED) {
	        	status = true;
	        }
		} catch (Exception e) {
			Log.e(TAG, "Error in ConnectivityHelper - trying to get internet status information", e);
		}
		return status;
	}
}
