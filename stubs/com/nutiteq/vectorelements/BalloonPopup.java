/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a popup with a title and a description, at a position or over a marker. */
package com.nutiteq.vectorelements;

import com.nutiteq.core.MapPos;
import com.nutiteq.styles.BalloonPopupStyle;

public class BalloonPopup extends VectorElement {
    private final MapPos pos;
    private final BalloonPopupStyle style;
    private final String title;
    private final String description;

    public BalloonPopup(MapPos pos, BalloonPopupStyle style, String title, String description) {
        this.pos = pos;
        this.style = style;
        this.title = title;
        this.description = description;
    }

    public BalloonPopup(Marker marker, BalloonPopupStyle style, String title, String description) {
        this(marker.getAnchorPos(), style, title, description);
    }

    @Override
    public MapPos getAnchorPos() {
        return pos;
    }
}
