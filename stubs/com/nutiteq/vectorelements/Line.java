/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a line through map positions. */
package com.nutiteq.vectorelements;

import com.nutiteq.core.MapPos;
import com.nutiteq.styles.LineStyle;
import com.nutiteq.wrappedcommons.MapPosVector;

public class Line extends VectorElement {
    private final MapPosVector poses;
    private final LineStyle style;

    public Line(MapPosVector poses, LineStyle style) {
        this.poses = poses;
        this.style = style;
    }

    @Override
    public MapPos getAnchorPos() {
        return poses.size() > 0 ? poses.get(0) : null;
    }
}
