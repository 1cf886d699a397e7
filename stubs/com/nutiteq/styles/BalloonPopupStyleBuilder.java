/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: builds a BalloonPopupStyle. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Bitmap;
import com.nutiteq.graphics.Color;

/**
 * Setters store values in package fields that the new style from buildStyle copies; values never
 * set stay null or zero.
 */
public class BalloonPopupStyleBuilder {
    BalloonPopupMargins leftMargins;
    BalloonPopupMargins titleMargins;
    BalloonPopupMargins rightMargins;
    Bitmap rightImage;
    int strokeWidth;
    Color strokeColor;
    int cornerRadius;
    float horizontalOffset;
    int placementPriority;

    public void setLeftMargins(BalloonPopupMargins margins) {
        leftMargins = margins;
    }

    public void setTitleMargins(BalloonPopupMargins margins) {
        titleMargins = margins;
    }

    public void setRightMargins(BalloonPopupMargins margins) {
        rightMargins = margins;
    }

    public void setRightImage(Bitmap image) {
        rightImage = image;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setStrokeColor(Color color) {
        strokeColor = color;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setHorizontalOffset(float offset) {
        horizontalOffset = offset;
    }

    public void setPlacementPriority(int priority) {
        placementPriority = priority;
    }

    public BalloonPopupStyle buildStyle() {
        return new BalloonPopupStyle(this);
    }
}
