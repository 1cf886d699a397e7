/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a zipped vector tile style set. */
package com.nutiteq.vectortiles;

import com.nutiteq.wrappedcommons.UnsignedCharVector;

public class MBVectorTileStyleSet {
    final UnsignedCharVector data;

    public MBVectorTileStyleSet(UnsignedCharVector data) {
        this.data = data;
    }
}
