/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: builds a LineStyle. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Color;

public class LineStyleBuilder {
    private Color color = new Color(0xff000000);
    private float width = 1;

    public void setColor(Color color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public LineStyle buildStyle() {
        return new LineStyle(color, width);
    }
}
