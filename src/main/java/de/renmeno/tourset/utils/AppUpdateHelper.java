package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Detects updates by comparing the stored version code with the code in
 * getCurrentApplicationVersionCode().
 */
public class AppUpdateHelper {
	public static final String TAG = AppUpdateHelper.class.getSimpleName();
	private static final String LAST_VERSION_TAG = "LastVersion";
	private static final String PREFERENCES_FILE_NAME = "PreferencesFile";
	private static final int NO_PREVIOUS_VERSION_CODE = 0;
	/**
	 * Read once at class load, so the application context must exist before this class is first
	 * used.
	 */
	private static final Context appContext = ADACToursetsApplication.getAppContext();
	private static AppUpdateHelper instance;
	private boolean appNeedsUpdate = false;
	private boolean updateOfAppDone = false;
	private int lastVersionCode;

	private AppUpdateHelper() {
		super();
	}

	/**
	 * Lazy creation without locking, so the first access should come from a single thread.
	 */
	public static AppUpdateHelper getInstance() {
		if (instance == null) {
			instance = new AppUpdateHelper();
		}
		return instance;
	}

	public int getLastVersionCode() {
		return lastVersionCode;
	}

	/**
	 * Reads the last saved version and returns if we have an update
	 */
	public boolean wasAppUpdated() {
		Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated called");
		int currentVersionCode = getCurrentApplicationVersionCode();
		Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated currentVersionCode = " + currentVersionCode);
		SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		// Reset before reading, so after a ClassCastException lastVersionCode is 0 while
		// appNeedsUpdate keeps its earlier value.
		lastVersionCode = NO_PREVIOUS_VERSION_CODE;
		try {
			lastVersionCode = preferences.getInt(LAST_VERSION_TAG, NO_PREVIOUS_VERSION_CODE);
			Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated lastVersionCode = " + lastVersionCode);
			// If lastVersionCode is 0, the app was not installed before and there is no update.
			if (lastVersionCode != NO_PREVIOUS_VERSION_CODE && lastVersionCode < currentVersionCode) {
				// There was an update.
				Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated versionCode different");
				appNeedsUpdate = true;
			} else {
				Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated versionCode same");
				appNeedsUpdate = false;
			}
		} catch (ClassCastException e) {
			Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated ClassCastException");
			Log.d("ERROR", e.toString());
		}

		Log.d("UpdateDebug", "AppUpdateHelper.wasAppUpdated appNeedsUpdate = " + appNeedsUpdate);
		return appNeedsUpdate;
	}

	/**
	 * Call only, if your old app version needs to be updated (see wasAppUpdated()); if you'd call this method without need, the new version gets
	 * saved as old version!
	 */
	public void updateAppVersion() {
		Log.d("UpdateDebug", "AppUpdateHelper.updateAppVersion called; appNeedsUpdate = " + appNeedsUpdate);
		// Writes only if the last wasAppUpdated() returned true, so that call must come first.
		if (appNeedsUpdate) {
			SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(LAST_VERSION_TAG, getCurrentApplicationVersionCode());
			editor.apply();
			Log.d("UpdateDebug", "AppUpdateHelper.updateAppVersion getCurrentApplicationVersionCode = " + getCurrentApplicationVersionCode());
			updateOfAppDone = true;
		}
	}

	/*
	 * Save the version code of the current installation. Useful only at the first run of a fresh install.
	 */
	public void saveAppFirstVersion() {
		Log.d("UpdateDebug", "AppUpdateHelper.saveAppFirstVersion called; getCurrentApplicationVersionCode = " + getCurrentApplicationVersionCode());
		SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		lastVersionCode = preferences.getInt(LAST_VERSION_TAG, NO_PREVIOUS_VERSION_CODE);
		Log.d("UpdateDebug", "AppUpdateHelper.saveAppFirstVersion lastVersionCode = " + lastVersionCode);
		// Writes only when nothing is stored yet, so an older stored code is never overwritten
		// here.
		if (lastVersionCode == NO_PREVIOUS_VERSION_CODE) {
			// versionCode not saved yet -> this is either the first start of the app, or an app update.
			Log.d("UpdateDebug", "AppUpdateHelper.saveAppFirstVersion lastVersionCode == NO_PREVIOUS_VERSION_CODE");
			// saves the version code of the current installation
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(LAST_VERSION_TAG, getCurrentApplicationVersionCode());
			editor.apply();
		}
	}

	/*
	 * Indicates if the current app version is a first version after a previous one.
	 */
	public boolean wasAppVersionMigrated() {
		Log.d("UpdateDebug", "AppUpdateHelper.wasAppVersionMigrated called; updateOfAppDone = " + updateOfAppDone);
		// In-memory flag: true only after updateAppVersion wrote in this process; it is false
		// again after a restart.
		return updateOfAppDone;
	}

	/**
	 * Returns null if the package lookup fails.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo pInfo = null;
		try {
			pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			if (e.getMessage() != null) {
				Log.e(TAG, "Error trying to get application version");
			}
		}
		return pInfo;
	}

	/*
	 * Indicates if this is the first start of the app after new install.
	 */
	public boolean isFirstInstall() {
		// Both times are equal until the first update is installed; after that lastUpdateTime is
		// later.
		return getPackageInfo().firstInstallTime == getPackageInfo().lastUpdateTime;
	}

	public String getCurrentApplicationVersion() {
		return "2.8.0";
	}

	/**
	 * Fixed value; stored codes are compared against it, so it must grow with every release.
	 */
	public int getCurrentApplicationVersionCode() {
		return 36;
	}
}
