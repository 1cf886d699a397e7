/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a source of map tiles for a zoom range. */
package com.nutiteq.datasources;

import com.nutiteq.core.MapTile;
import com.nutiteq.core.TileData;

public abstract class TileDataSource {
    private final int minZoom;
    private final int maxZoom;

    protected TileDataSource(int minZoom, int maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    /** The tile, or null when this source has none. */
    public abstract TileData loadTile(MapTile tile);
}
