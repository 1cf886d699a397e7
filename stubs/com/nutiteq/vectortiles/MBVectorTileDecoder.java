/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: decodes vector tiles with a style set (nothing is rendered here). */
package com.nutiteq.vectortiles;

public class MBVectorTileDecoder {
    final MBVectorTileStyleSet styleSet;

    public MBVectorTileDecoder(MBVectorTileStyleSet styleSet) {
        this.styleSet = styleSet;
    }
}
