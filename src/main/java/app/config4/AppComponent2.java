package app.config4;

import android.content.SharedPreferences;

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder;

import app.activity2.CurrentActivityTracker;
import app.config.storage.ConfigStore;
import app.lifecycle.AppForegroundTracker;
import app.network.AuthSupplier;
import app.network.TokenRefresher;
import javax.inject.Provider;
import hostapp.HostAppDetails;
import com.squareup.moshi.Moshi;

public interface AppComponent2 {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * instance.
     */
    AppConfigConstants defaults = AppConfigConstants.instance;

    ConfigStore getConfigManager();

    SharedPreferences getSharedPreferences();

    HostAppDetails getHostAppDetails();

    Moshi getMoshi();

    Provider getCouchbaseWrapper();

    AppForegroundTracker getAppBackgroundDetector();

    TokenRefresher getAuthSessionCallbackHookup();

    CurrentActivityTracker getTopmostActivityDetector();

    ApilRetrofitBuilder getApilRetrofitBuilder();

    AuthSupplier getAuthHookup();

    /**
     * Receives the cached config JSON as a string.
     */
    void initCore(String cachedConfigJson);
}
