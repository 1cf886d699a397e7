/*
 * Draws a map scale bar under a distance label, sized from the attached MapView's zoom and focus
 * latitude each time it is invalidated. Nothing is drawn until setMapView has been called and the
 * view has a width.
 */
package de.renmeno.tourset.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nutiteq.core.MapPos;
import com.nutiteq.ui.MapView;

/**
 * The map's scale: a bar of a round distance (1, 2 or 5 times a power of ten meters, at most a
 * third of the view wide) at the map's focus latitude and zoom, redrawn on notifyScaleBar().
 */
public class ScaleBarView extends View {

    /** Meters per pixel of a 256 pixel tile at zoom 0 on the equator. */
    private static final double EQUATOR_METERS_PER_PIXEL = 156543.03392;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapView mapView;

    public ScaleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        invalidate();
    }

    public void notifyScaleBar() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for two lines of text and two stroke widths; the width follows the parent's
        // spec.
        int height = (int) (paint.getTextSize() * 2 + paint.getStrokeWidth() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapView == null || getWidth() == 0) {
            return;
        }
        MapPos focus = mapView.getOptions().getBaseProjection().toWgs84(mapView.getFocusPos());
        // Meters per pixel shrink with the cosine of the latitude and halve with each zoom step.
        // Dividing by the density means a density-2 screen gives each pixel half as many meters.
        double metersPerPixel = EQUATOR_METERS_PER_PIXEL * Math.cos(Math.toRadians(focus.getY()))
                / Math.pow(2, mapView.getZoom()) / getResources().getDisplayMetrics().density;
        double maxMeters = metersPerPixel * getWidth() / 3;
        // Worked case: at the equator, zoom 10, density 1 and width 300, each pixel covers about
        // 152.9 m and the limit is about 15,287 m. The power of ten below that is 10,000; neither
        // 50,000 nor 20,000 fits, so the bar shows 10 km over about 65 pixels.
        double meters = Math.pow(10, Math.floor(Math.log10(maxMeters)));
        if (meters * 5 <= maxMeters) {
            meters *= 5;
        } else if (meters * 2 <= maxMeters) {
            meters *= 2;
        }
        float length = (float) (meters / metersPerPixel);
        float left = getPaddingLeft();
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(left, y, left + length, y, paint);
        // The bar length is always 1, 2 or 5 times a power of ten, so the km value is whole from
        // 1000 m up.
        String label = meters >= 1000 ? Math.round(meters / 1000) + " km" : Math.round(meters) + " m";
        canvas.drawText(label, left, y - paint.getStrokeWidth() * 2, paint);
    }
}
