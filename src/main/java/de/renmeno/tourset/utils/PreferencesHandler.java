/*
 * A lazily created singleton around one private SharedPreferences file, with a typed getter and
 * setter per stored setting. Every write goes through one of the overloaded preferenceEditor
 * helpers, which commit synchronously. Getters supply a default when a key is absent, so a first
 * run reads values such as an empty token or a count of zero.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler {
  private SharedPreferences preferencesHandler;
  private static PreferencesHandler instance = null;
  /**
   * Static so the private constructor can read it; getInstance sets it before the first
   * construction, otherwise the constructor would see null.
   */
  private static Context context = null;


  private PreferencesHandler() {
    preferencesHandler = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
  }


  public static PreferencesHandler getInstance() {
    // The context is refreshed on every call, but the SharedPreferences are bound only once, when
    // the instance is first created.
    context = ADACToursetsApplication.getAppContext();
    if (instance == null) {
      instance = new PreferencesHandler();
    }
    return instance;
  }


  /**
   * Each overload opens an editor, writes a single key and commits at once. commit is synchronous,
   * so a getter called straight afterwards sees the new value.
   */
  private void preferenceEditor(String key, String value) {
    SharedPreferences.Editor prefEditor = preferencesHandler.edit();
    prefEditor.putString(key, value);
    prefEditor.commit();
  }


  private void preferenceEditor(String key, boolean value) {
    SharedPreferences.Editor prefEditor = preferencesHandler.edit();
    prefEditor.putBoolean(key, value);
    prefEditor.commit();
  }


  private void preferenceEditor(String key, int value) {
    SharedPreferences.Editor prefEditor = preferencesHandler.edit();
    prefEditor.putInt(key, value);
    prefEditor.commit();
  }


  private void preferenceEditor(String key, long value) {
    SharedPreferences.Editor prefEditor = preferencesHandler.edit();
    prefEditor.putLong(key, value);
    prefEditor.commit();
  }

  /*
  ########### PREFS KEYS ###########
   */

  private final static String LAST_TOKEN = "LastToken";
  private final static String LAST_RUN_DATE = "LAST_RUN_DATE";
  private final static String AppInBackground = "AppInBackground";
  private final static String AppSessionActive = "AppSessionActive";
  private final static String MainActivityName = "MainActivityName";
  private final static String comeToForegroundCountKey = "comeToForegroundCount";
  private final static String MAINACTIVITY_ORDER_AZ = "MAINACTIVITY_ORDER_AZ";
  private final static String rateAppSessionCountKey = "rateAppSessionCount";
  private final static String rateAppShouldShow = "rateAppShouldShow";
  private final static String RATE_APP_TOTAL_TIME = "RATE_APP_TOTAL_TIME";
  private final static String RATE_APP_LAST_CANCELED = "RATE_APP_LAST_CANCELED";
  private final static String RATE_APP_TIME_SINCEUP = "RATE_APP_TIME_SINCEUP";


  /*
  ########### PREFS GETTERS AND SETTERS ###########
   */

  public String getLastToken() {
    // Returns an empty string, not null, when no token has been stored.
    return preferencesHandler.getString(LAST_TOKEN, "");
  }


  public void setLastToken(String token) {
    this.preferenceEditor(LAST_TOKEN, token);
  }


  public long getLastRunDate() {
    return preferencesHandler.getLong(LAST_RUN_DATE, 0);
  }


  public void setLastRunDate(long lastRunDateTimestamp) {
    this.preferenceEditor(LAST_RUN_DATE, lastRunDateTimestamp);
  }


  public boolean getIsAppInBackground() {
    // Defaults to true, so the app counts as being in the background until something stores false.
    return preferencesHandler.getBoolean(AppInBackground, true);
  }


  public void setIsAppInBackground(boolean isAppInBackground) {
    this.preferenceEditor(AppInBackground, isAppInBackground);
  }


  public boolean getIsAppSessionActive() {
    return preferencesHandler.getBoolean(AppSessionActive, false);
  }


  public void setIsAppSessionActive(boolean isAppSessionActive) {
    this.preferenceEditor(AppSessionActive, isAppSessionActive);
  }


  public String getMainActivityName() {
    // Unlike the token getter, this returns null when no name has been saved.
    return preferencesHandler.getString(MainActivityName, null);
  }


  public void setMainActivityName(String activityName) {
    this.preferenceEditor(MainActivityName, activityName);
  }


  public int getComeToForegroundCount() {
    return preferencesHandler.getInt(comeToForegroundCountKey, 0);
  }


  public void setComeToForegroundCount(int chomeToForegroundCount) {
    this.preferenceEditor(comeToForegroundCountKey, chomeToForegroundCount);
  }


  public void setMainActivityOrderAZ(boolean value) {
    this.preferenceEditor(MAINACTIVITY_ORDER_AZ, value);
  }


  public boolean getMainActivityOrderAZ() {
    // Defaults to true, so A–Z ordering applies until it is set to false.
    return preferencesHandler.getBoolean(MAINACTIVITY_ORDER_AZ, true);
  }






  public int getRateAppSessionCount() {
return preferencesHandler.getInt(rateAppSessionCountKey, 0);
  }


  public void resetRateAppSessionCount() {
    this.preferenceEditor(rateAppSessionCountKey, 0);
  }


  public int incrementRateAppSessionCount() {
    // Read, increment and write are separate steps; for example, a stored 2 becomes 3, which is
    // committed and returned.
    int value = preferencesHandler.getInt(rateAppSessionCountKey, 0);
    value++;
    this.preferenceEditor(rateAppSessionCountKey, value);
    return value;
  }


  public boolean getRateAppShouldShowPopup() {
    // True by default, so the rating popup is allowed until a setter stores false.
    return preferencesHandler.getBoolean(rateAppShouldShow, true);
  }


  public void setRateAppShouldShowPopup(boolean showAgain) {
    this.preferenceEditor(rateAppShouldShow, showAgain);
  }


  public long getRateAppTimeWhenStarted() {
    return preferencesHandler.getLong(RATE_APP_TIME_SINCEUP, 0);
  }

  public void setRateAppTimeWhenStarted(long setTime) {
    this.preferenceEditor(RATE_APP_TIME_SINCEUP, setTime);
  }


  public long getRateAppTotalTime() {
    return new Long(preferencesHandler.getLong(RATE_APP_TOTAL_TIME, 0));
  }


  public void resetRateAppTotalTime() {
    // The L suffix selects the long overload, so the key stays a long. A plain 0 would store an
    // int, and getLong on that key would then throw ClassCastException.
    this.preferenceEditor(RATE_APP_TOTAL_TIME, 0L);
  }


  public long increaseRateAppTotalTime(long seconds) {
    // Adds to the stored total; for example, 240 stored plus 60 gives 300, which is committed and
    // returned.
    long timeSinceLastRun = preferencesHandler.getLong(RATE_APP_TOTAL_TIME, 0) + seconds;

    preferenceEditor(RATE_APP_TOTAL_TIME, timeSinceLastRun);
    return timeSinceLastRun;
  }


  /**
   * Stores whatever timestamp the caller passes; RateAppPopupHelper passes seconds since the
   * epoch.
   */
  public void setRateAppLastCanceled(long timeStamp) {
    this.preferenceEditor(RATE_APP_LAST_CANCELED, timeStamp);
  }


  public long getRateAppLastCanceled() {
    return preferencesHandler.getLong(RATE_APP_LAST_CANCELED, 0);
  }


}
