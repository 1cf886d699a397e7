/*
 * Serves map tiles from a local MBTiles file first and falls back to an online source wrapped in a
 * persistent on-disk cache. The cache starts in cache-only mode, and setCacheOnlyMode lets the map
 * view turn network loading on and off.
 */
package de.renmeno.tourset.nutiteq.custom;

import com.nutiteq.core.MapTile;
import com.nutiteq.core.TileData;
import com.nutiteq.datasources.HTTPTileDataSource;
import com.nutiteq.datasources.MBTilesTileDataSource;
import com.nutiteq.datasources.PersistentCacheTileDataSource;
import com.nutiteq.datasources.TileDataSource;

/**
 * Merges online and offline map tiles together.
 * Uses PersistentCacheTileDataSource for online tiles caching. Offline tiles are assumed to be in a MBTiles
 * format.
 *
 */
public class MergedTileDataSource extends TileDataSource {
    private MBTilesTileDataSource offlineDataSource;
    private PersistentCacheTileDataSource onlineDataSource;

    public MergedTileDataSource(MBTilesTileDataSource mbTilesSource, HTTPTileDataSource onLineDataSource, String cacheFile) {
        // The advertised zoom range is the union of both sources; for example, MBTiles 10 to 16
        // and online 1 to 18 give 1 to 18.
        super(Math.min(mbTilesSource.getMinZoom(), onLineDataSource.getMinZoom()), Math.max(mbTilesSource.getMaxZoom(), onLineDataSource.getMaxZoom()));
        this.offlineDataSource = mbTilesSource;
        onlineDataSource = new PersistentCacheTileDataSource(onLineDataSource, cacheFile) ;
        // start in cache-only mode until switched online
        onlineDataSource.setCacheOnlyMode(true);
    }

    /**
     * An offline tile wins only if it has data and is not marked to be replaced by its parent.
     * Otherwise the cached or online tile is tried, and if that also has no data, the offline
     * result is returned, which may be null.
     */
    @Override
    public TileData loadTile(MapTile mapTile) {
        TileData offlineTileData = offlineDataSource.loadTile(mapTile);
        if (offlineTileData != null && offlineTileData.getData() != null && ! offlineTileData.isReplaceWithParent()) {
            return offlineTileData;
        }
        TileData onlineData = onlineDataSource.loadTile(mapTile);
        if (onlineData != null && onlineData.getData() != null ) {
            return onlineData;
        }
        return offlineTileData;
    }

    public void setCacheOnlyMode(boolean offlineMode) {
        onlineDataSource.setCacheOnlyMode(offlineMode);
    }
}
