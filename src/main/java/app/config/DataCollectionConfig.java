/*
 * Decides once, at construction, whether Firebase data collection is on by default. A value stored
 * in the preferences file named after the API key comes first. Failing that, the
 * firebase_data_collection_default_enabled entry in the app's manifest meta-data is used. If
 * neither exists, or the package can't be found, the result is true.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import contexts.ColorHolder;
import contexts.StorageContext;

public final class DataCollectionConfig {
  public final boolean dataCollectionEnabled;

  public DataCollectionConfig(Context context, String firebaseApiKey) {
    Object lock = ColorHolder.lock;
    context = StorageContext.of(context);
    SharedPreferences firebasePrefs =
        context.getSharedPreferences(String.format("com.google.firebase.common.prefs" + ":%s",
            firebaseApiKey), 0);
    boolean enabled = true;
    if (firebasePrefs.contains("firebase_data_collection_default_enabled")) {
      enabled = firebasePrefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(context.getPackageName(), 128);
          if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(
              "firebase_data_collection_default_enabled")) {
            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException unused) {
        // Ignore
      }
    }
    this.dataCollectionEnabled = enabled;
  }
}
