/*
 * Forwards the platform's GNSS engine start and stop events to the held LocationStateManager,
 * asking it to refresh its permission state each time.
 */
package location;

import android.location.GnssStatus;

public final class GnssStatusCallback extends GnssStatus.Callback {
    public final LocationStateManager locationUpdater;

    public GnssStatusCallback(LocationStateManager locationUpdater) {
        this.locationUpdater = locationUpdater;
    }

    @Override // android.location.GnssStatus.Callback
    public final void onStarted() {
        // The base callback runs first, then the refresh.
        super.onStarted();
        this.locationUpdater.refreshPermissionState();
    }

    @Override // android.location.GnssStatus.Callback
    public final void onStopped() {
        super.onStopped();
        this.locationUpdater.refreshPermissionState();
    }
}
