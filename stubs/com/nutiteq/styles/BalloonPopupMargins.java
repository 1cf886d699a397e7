/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the margins (left, top, right, bottom) of a part of a balloon popup. */
package com.nutiteq.styles;

public class BalloonPopupMargins {
    final int left;
    final int top;
    final int right;
    final int bottom;

    public BalloonPopupMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
