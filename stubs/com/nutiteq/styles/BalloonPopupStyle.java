/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: how a balloon popup looks. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Bitmap;
import com.nutiteq.graphics.Color;

public class BalloonPopupStyle {
    final BalloonPopupMargins leftMargins;
    final BalloonPopupMargins titleMargins;
    final BalloonPopupMargins rightMargins;
    final Bitmap rightImage;
    final int strokeWidth;
    final Color strokeColor;
    final int cornerRadius;
    final float horizontalOffset;
    final int placementPriority;

    BalloonPopupStyle(BalloonPopupStyleBuilder b) {
        leftMargins = b.leftMargins;
        titleMargins = b.titleMargins;
        rightMargins = b.rightMargins;
        rightImage = b.rightImage;
        strokeWidth = b.strokeWidth;
        strokeColor = b.strokeColor;
        cornerRadius = b.cornerRadius;
        horizontalOffset = b.horizontalOffset;
        placementPriority = b.placementPriority;
    }
}
