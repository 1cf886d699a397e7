/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): an offline region the OfflineManager keeps: its definition,
 * metadata and download state. A region needs the tiles of its box at each zoom of its range up to
 * 14: as the SDK does, it takes a source's tiles only within the source's zoom range, and the style
 * stood in for has one vector source of zooms 0-14 (OpenMapTiles' range; the app's default style is
 * its "bright"), whose zoom-14 tiles serve the zooms above. There is no tile server behind it, so a
 * started download stores no tile content: it counts the region's tiles in ten steps, each tile
 * taking the bytes that the tile-size map gives for its place (a map pixel is a tile of the map's
 * zoom, its value that tile's size in KiB). getStatus reports the status with the region's size by the tile-size
 * map it is given in place of the stored bytes (the app waits for that size on a new region);
 * setDownloading starts (true) or stops the download. */
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;
import java.nio.ByteBuffer;

public class OfflineRegion {
    private static final int STATE_INACTIVE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int SOURCE_MAX_ZOOM = 14;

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
    /** The tiles the region needs; its definition does not change. */
    private final long tiles;
    private OfflineRegionObserver observer;
    private int downloadState = STATE_INACTIVE;
    private long completed;
    private long storedBytes;
    private ByteBuffer tileSizeMap;
    private int mapZoom;

    OfflineRegion(OfflineManager manager, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.definition = definition;
        this.metadata = metadata;
        long[] count = {0};
        forEachTile((z, x, y) -> count[0]++);
        this.tiles = count[0];
    }

    public OfflineRegionDefinition getDefinition() {
        return definition;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void getStatus(ByteBuffer tileSizeMap, int zoomLevels, OfflineRegionStatusCallback callback) {
        this.tileSizeMap = tileSizeMap;
        this.mapZoom = zoomLevels;
        long[] size = {0};
        forEachTile((z, x, y) -> size[0] += tileBytes(z, x, y));
        OfflineRegionStatus status = new OfflineRegionStatus(downloadState, completed, size[0], tiles, tiles);
        handler.post(() -> callback.onStatus(status));
    }

    public void setDownloading(boolean start) {
        setDownloadState(start ? STATE_ACTIVE : STATE_INACTIVE);
    }

    public void setDownloadState(int state) {
        if (state == downloadState) {
            return;
        }
        downloadState = state;
        if (state == STATE_ACTIVE) {
            completed = 0;
            storedBytes = 0;
            report();
            forEachTile((z, x, y) -> {
                completed++;
                storedBytes += tileBytes(z, x, y);
                if (completed * 10 / tiles != (completed - 1) * 10 / tiles) {
                    report();
                }
            });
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
        return new OfflineRegionStatus(downloadState, completed, storedBytes, tiles, tiles);
    }

    private interface TileVisitor {
        void visit(int z, int x, int y);
    }

    /** Each Web Mercator tile of the region's box at each whole zoom of its range, up to the source's. */
    private void forEachTile(TileVisitor visitor) {
        double[] box = definition.getBox();
        for (int z = (int) Math.ceil(definition.getMinZoom()); z <= Math.min(SOURCE_MAX_ZOOM, (int) Math.floor(definition.getMaxZoom())); z++) {
            int n = 1 << z;
            for (int x = tileX(box[0], n); x <= tileX(box[2], n); x++) {
                for (int y = tileY(box[3], n); y <= tileY(box[1], n); y++) {
                    visitor.visit(z, x, y);
                }
            }
        }
    }

    /** The tile's size by the tile-size map: the KiB of the map pixel at the tile's place (none without a map). */
    private long tileBytes(int z, int x, int y) {
        if (tileSizeMap == null) {
            return 0;
        }
        int px = z >= mapZoom ? x >> (z - mapZoom) : x << (mapZoom - z);
        int py = z >= mapZoom ? y >> (z - mapZoom) : y << (mapZoom - z);
        return 1024L * (tileSizeMap.get((py << mapZoom) + px) & 0xff);
    }

    private static int tileX(double lng, int n) {
        return Math.max(0, Math.min(n - 1, (int) Math.floor((lng + 180) / 360 * n)));
    }

    private static int tileY(double lat, int n) {
        double r = Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat)));
        return Math.max(0, Math.min(n - 1, (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * n)));
    }
}
