/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): an offline region the OfflineManager keeps: its definition,
 * metadata and download state. There is no tile server behind it, so a started download completes
 * at once with every required tile counted and no bytes. Short names as the app calls them: r sets
 * the observer, h the definition, j the metadata, l reports the status (the tile-size map it is
 * given is accepted; tile counts come from the region's box and zooms), p sets the download state,
 * q starts (true) or stops it. */
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;
import java.nio.ByteBuffer;

public class OfflineRegion {
    private static final int STATE_INACTIVE = 0;
    private static final int STATE_ACTIVE = 1;

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionStatusCallback {
        void onStatus(OfflineRegionStatus status);

        void onError(String error);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }

    private final OfflineManager manager;
    private final OfflineRegionDefinition definition;
    private final byte[] metadata;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OfflineRegionObserver observer;
    private int downloadState = STATE_INACTIVE;
    private long completed;

    OfflineRegion(OfflineManager manager, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.definition = definition;
        this.metadata = metadata;
    }

    public OfflineRegionDefinition getDefinition() {
        return definition;
    }

    public OfflineRegionDefinition h() {
        return definition;
    }

    public byte[] j() {
        return metadata;
    }

    public void r(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void l(ByteBuffer tileSizeMap, int zoomLevels, OfflineRegionStatusCallback callback) {
        OfflineRegionStatus status = status();
        handler.post(() -> callback.onStatus(status));
    }

    public void p(int state) {
        setDownloadState(state);
    }

    public void q(boolean start) {
        setDownloadState(start ? STATE_ACTIVE : STATE_INACTIVE);
    }

    public void setDownloadState(int state) {
        if (state == downloadState) {
            return;
        }
        downloadState = state;
        if (state == STATE_ACTIVE) {
            report();
            completed = tileCount();
            report();
        }
    }

    public void delete(OfflineRegionDeleteCallback callback) {
        manager.remove(this);
        handler.post(callback::onDelete);
    }

    private void report() {
        OfflineRegionStatus status = status();
        if (observer != null) {
            OfflineRegionObserver o = observer;
            handler.post(() -> o.onStatusChanged(status));
        }
    }

    private OfflineRegionStatus status() {
        long tiles = tileCount();
        return new OfflineRegionStatus(downloadState, completed, 0, tiles, tiles);
    }

    /** Web Mercator tiles of the region's box at each whole zoom of its range. */
    long tileCount() {
        double[] box = definition.getBox();
        long count = 0;
        for (int z = (int) Math.ceil(definition.getMinZoom()); z <= Math.min(22, (int) Math.floor(definition.getMaxZoom())); z++) {
            int n = 1 << z;
            long x = tileX(box[2], n) - tileX(box[0], n) + 1;
            long y = tileY(box[1], n) - tileY(box[3], n) + 1;
            count += x * y;
        }
        return count;
    }

    private static int tileX(double lng, int n) {
        return Math.max(0, Math.min(n - 1, (int) Math.floor((lng + 180) / 360 * n)));
    }

    private static int tileY(double lat, int n) {
        double r = Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat)));
        return Math.max(0, Math.min(n - 1, (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * n)));
    }
}
