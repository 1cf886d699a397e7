/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a marker at a map position. */
package com.nutiteq.vectorelements;

import com.nutiteq.core.MapPos;
import com.nutiteq.styles.MarkerStyle;

public class Marker extends VectorElement {
    private final MapPos pos;
    private final MarkerStyle style;

    public Marker(MapPos pos, MarkerStyle style) {
        this.pos = pos;
        this.style = style;
    }

    public MarkerStyle getStyle() {
        return style;
    }

    @Override
    public MapPos getAnchorPos() {
        return pos;
    }
}
