/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: how a line looks. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Color;

public class LineStyle {
    final Color color;
    final float width;

    LineStyle(Color color, float width) {
        this.color = color;
        this.width = width;
    }
}
