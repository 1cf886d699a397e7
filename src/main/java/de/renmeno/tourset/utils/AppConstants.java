package de.renmeno.tourset.utils;

/**
 * This class contains String constants and service settings used by the app.
 */
public class AppConstants{
	
	/**
	 * getBaseAuthURL always returns PRODUCTION_URL (the account service's address, a setting that
	 * points at this machine, over https as the account library demands); STAGING_URL is not read in this class.
	 */
	public static String PRODUCTION_URL = "https://localhost:8443/auth/";
	private static final String STAGING_URL = "https://staging.service.example";

	public static String getBaseAuthURL() {
		return PRODUCTION_URL;
	}

	public static String getClientId() {
		return "YOUR_CLIENT_ID";
	}
	public static  String getClientSecret() {
		return "YOUR_CLIENT_SECRET";
	}

	public static final String COME_TO_FOREGROUND_COUNT = "comeToForegroundCount";
	/**
	 * AppUpdateHelper uses the same file name, so both classes read and write one preferences
	 * file.
	 */
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";
	
	// ******  Preference keys for the last token and the corresponding raw token;  ******
	public static final String LAST_TOKEN_PREFERENCE = "LastToken";
	public static final String LAST_RAW_TOKEN_PREFERENCE = "LastRawToken";

	public static final String ACTIVITY_TO_NAVIGATE_AFTER_LOGIN = "categoryToNavigateAfterLogin";
	
	public static final String KEY_MAIN_ACTIVITY_NAME = "MainActivityName";
	public static final String MAINACTIVITY_ORDER_AZ = "MAINACTIVITY_ORDER_AZ";
	public static final String KEY_APP_IN_BACKGROUND = "AppInBackground";
	public static final String KEY_APP_SESSION_ACTIVE = "AppSessionActive";
	
	// ******  keys for rate app popup  ******
	public static final String RATE_APP_LAST_CANCELED = "RATE_APP_LAST_CANCELED";
	public static final String RATE_APP_SHOULD_SHOW = "rateAppShouldShow";
	public static final boolean RATE_APP_SHOULD_SHOW_DEFAULT = true;
	public static final String RATE_APP_SESSION_COUNT = "rateAppSessionCount";
	public static final String RATE_APP_CURRENT_TIME = "rateAppCurrentTime";
	public static final int RATE_APP_SESSION_COUNT_DEFAULT = 0;
	public static final String RATE_APP_TIME_SINCEUP = "RATE_APP_TIME_SINCEUP";
	public static final String RATE_APP_TOTAL_TIME = "RATE_APP_TOTAL_TIME";
	/**
	 * Long keys must be read with getLong and int keys with getInt, or SharedPreferences throws
	 * ClassCastException.
	 */
	public static final long RATE_APP_LAST_CANCELED_DEFAULT = 0;
	public static final long RATE_APP_TIME_SINCEUP_DEFAULT = 0;
	public static final long RATE_APP_TOTAL_TIME_DEFAULT = 0;
	/**
	 * Value is in milliseconds: 300000 / 60000 = 5.
	 */
	public static final int RATE_APP_TIME_UNTIL_POPUP_SHOULD_SHOW = 300000; // 5 min

	// ******  Preference key for the user's nickname;  ******
	public static final String PREFERENCES_NICKNAME = "user_nickname";

}
