/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the settings of a map view. */
package com.nutiteq.components;

import com.nutiteq.core.MapBounds;
import com.nutiteq.core.MapRange;
import com.nutiteq.graphics.Bitmap;
import com.nutiteq.projections.EPSG3857;
import com.nutiteq.projections.Projection;

public class Options {
    private Projection baseProjection = new EPSG3857();
    private MapBounds panBounds;
    private MapRange zoomRange = new MapRange(0, 24);
    private PanningMode panningMode = PanningMode.PANNING_MODE_STICKY_FINAL;
    private Bitmap watermarkBitmap;

    public Projection getBaseProjection() {
        return baseProjection;
    }

    public void setBaseProjection(Projection baseProjection) {
        this.baseProjection = baseProjection;
    }

    public MapBounds getPanBounds() {
        return panBounds;
    }

    public void setPanBounds(MapBounds panBounds) {
        this.panBounds = panBounds;
    }

    public MapRange getZoomRange() {
        return zoomRange;
    }

    public void setZoomRange(MapRange zoomRange) {
        this.zoomRange = zoomRange;
    }

    public void setPanningMode(PanningMode panningMode) {
        this.panningMode = panningMode;
    }

    /**
     * The bitmap is only kept; nothing in this stub draws it, unlike the SDK, whose map view shows
     * the watermark.
     */
    public void setWatermarkBitmap(Bitmap watermarkBitmap) {
        this.watermarkBitmap = watermarkBitmap;
    }
}
