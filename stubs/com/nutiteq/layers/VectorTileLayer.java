/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a layer of vector tiles from a tile source (nothing is rendered here). */
package com.nutiteq.layers;

import com.nutiteq.datasources.TileDataSource;
import com.nutiteq.vectortiles.MBVectorTileDecoder;

public class VectorTileLayer extends Layer {
    private final TileDataSource dataSource;
    private final MBVectorTileDecoder decoder;
    private boolean preloading;

    public VectorTileLayer(TileDataSource dataSource, MBVectorTileDecoder decoder) {
        this.dataSource = dataSource;
        this.decoder = decoder;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public TileDataSource getDataSource() {
        return dataSource;
    }
}
