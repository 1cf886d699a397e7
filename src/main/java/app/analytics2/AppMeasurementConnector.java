/*
 * Registers one listener adapter per analytics origin and returns a handle that removes it.
 * registerListener rejects origins in OriginFilter.excludedOrigins and origins that already hold
 * an adapter. It wraps the listener in a FiamListenerAdapter for "fiam", or in a
 * CrashListenerAdapter for "crash" and "clx", and stores the adapter in the shared listeners map
 * under its origin. Any other origin gets null. The handle's unregister removes that key from the
 * same map.
 */
package app.analytics2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.holder.OfflineRegionProgress;

import measurement.CrashListenerAdapter;
import measurement.FiamListenerAdapter;
import measurement.OriginFilter;
import di.FunctionWrapper;

public final class AppMeasurementConnector implements FunctionWrapper {
  public static volatile AppMeasurementConnector instance;
  public final AppMeasurementSdk appMeasurement;
  /**
   * Keyed by origin and holding the adapter built for it. registerListener fills it, and each
   * handle's unregister removes its own key.
   */
  public final ConcurrentHashMap listeners;

  public AppMeasurementConnector(AppMeasurementSdk appMeasurement) {
    // Fails at construction on a null SDK, since every adapter is built from this SDK.
    Preconditions.checkNotNull(appMeasurement);
    this.appMeasurement = appMeasurement;
    this.listeners = new ConcurrentHashMap();
  }

  /**
   * Returns null when the origin is excluded, already has an adapter, or is none of "fiam",
   * "crash" and "clx". For example, registerListener("fiam", l) stores a FiamListenerAdapter under
   * "fiam", and a second call with "fiam" then returns null.
   */
  public final AnalyticsConnector.AnalyticsConnectorHandle registerListener(final String origin, OfflineRegionProgress listener) {
    Preconditions.checkNotNull(listener);
    if (!OriginFilter.excludedOrigins.contains(origin)) {
      // Only one listener may be registered per non-empty origin.
      if (!origin.isEmpty() &&
          this.listeners.containsKey(origin) &&
          (this.listeners.get(origin) != null)) {
        return null;
      }
      boolean isFiam = "fiam".equals(origin);
      ConcurrentHashMap concurrentHashMap = this.listeners;
      AppMeasurementSdk appMeasurementSdk = this.appMeasurement;
      Object originListener = isFiam ? new FiamListenerAdapter(appMeasurementSdk, listener) : ("crash".equals(origin) || "clx".equals(origin)) ?
          new CrashListenerAdapter(appMeasurementSdk, listener) : null;
      if (originListener != null) {
        concurrentHashMap.put(origin, originListener);
        // The handle unregisters the origin's adapter; the adapters take no event names.
        return new AnalyticsConnector.AnalyticsConnectorHandle() {
          @Override
          public void unregister() {
            // Removes by key only, so after unregister the same origin can register again.
            listeners.remove(origin);
          }

          @Override
          public void registerEventNames(Set<String> eventNames) {
          }

          @Override
          public void unregisterEventNames() {
          }
        };
      }
    }
    return null;
  }
}
