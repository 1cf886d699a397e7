/* Stand-in for the Mapbox location layer plugin (mapbox-android-plugin-locationlayer 0.10, as the app
 * calls it; its support-library dependencies are not served): the options of the location layer, built with the stale
 * timeout (ms), minimum zoom, maximum zoom and maximum tilt. */
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.content.Context;

public final class LocationLayerOptions {
    final int staleTimeout;
    final double minZoom;
    final double maxZoom;
    final double maxTilt;

    private LocationLayerOptions(Builder b) {
        staleTimeout = b.staleTimeout;
        minZoom = b.minZoom;
        maxZoom = b.maxZoom;
        maxTilt = b.maxTilt;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private int staleTimeout = 30000;
        private double minZoom;
        private double maxZoom = 22;
        private double maxTilt = 60;

        public Builder staleStateTimeout(int staleTimeout) {
            this.staleTimeout = staleTimeout;
            return this;
        }

        public Builder minZoom(double minZoom) {
            this.minZoom = minZoom;
            return this;
        }

        public Builder maxZoom(double maxZoom) {
            this.maxZoom = maxZoom;
            return this;
        }

        public Builder maxTilt(double maxTilt) {
            this.maxTilt = maxTilt;
            return this;
        }

        public LocationLayerOptions build() {
            return new LocationLayerOptions(this);
        }
    }
}
