/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the bytes of one tile. */
package com.nutiteq.core;

public class TileData {
    private final byte[] data;

    public TileData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** True when the tile holds nothing and its parent tile is to be shown instead. */
    public boolean isReplaceWithParent() {
        return data == null || data.length == 0;
    }
}
