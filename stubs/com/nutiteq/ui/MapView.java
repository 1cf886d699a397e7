/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a plain view (no rendering) that keeps the layers, focus, zoom and
 * rotation and tilt it is given, turns taps into clicks on the map or on the nearest vector elements and
 * tells its MapEventListener. registerLicense keeps the context and accepts no key. */
package com.nutiteq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.nutiteq.components.Options;
import com.nutiteq.core.MapBounds;
import com.nutiteq.core.MapPos;
import com.nutiteq.core.ScreenBounds;
import com.nutiteq.layers.ClusteredVectorLayer;
import com.nutiteq.layers.Layer;
import com.nutiteq.layers.Layers;
import com.nutiteq.layers.VectorLayer;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementClickInfoVector;
import com.nutiteq.wrappedcommons.VectorElementVector;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera as plain fields: setters clamp the focus to the pan bounds and the zoom to the
 * zoom range, then call onMapMoved on the listener. Taps become clicks through the gesture
 * detector; single taps hit-test visible vector layers by anchor distance within 24 pixels,
 * nearest first, and send a map click when nothing is hit.
 */
public class MapView extends FrameLayout {
    private static final double WORLD_SIZE = 2 * Math.PI * 6378137.0;
    private static final float CLICK_RADIUS_PX = 24;
    private static Context appContext;

    private final Options options = new Options();
    private final Layers layers = new Layers();
    private final GestureDetector gestures;
    private MapEventListener mapEventListener;
    private MapPos focusPos = new MapPos(0, 0);
    private float zoom;
    private float rotation;
    private float tilt = 90;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                click(ClickType.CLICK_TYPE_SINGLE, e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                click(ClickType.CLICK_TYPE_DOUBLE, e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                click(ClickType.CLICK_TYPE_LONG, e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only one-finger panning is handled, shifting the focus by the drag distance;
                // pinch zoom and rotation gestures, which the SDK supports, do nothing here.
                MapPos to = screenToMap(getWidth() / 2f + dx, getHeight() / 2f + dy);
                setFocusPos(to, 0);
                return true;
            }
        });
    }

    /** Keeps the context for the SDK's asset reads; no key can be checked here, so it refuses. */
    public static boolean registerLicense(String licenseKey, Context context) {
        appContext = context.getApplicationContext();
        return false;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public Options getOptions() {
        return options;
    }

    public Layers getLayers() {
        return layers;
    }

    public MapEventListener getMapEventListener() {
        return mapEventListener;
    }

    public void setMapEventListener(MapEventListener listener) {
        mapEventListener = listener;
    }

    public MapPos getFocusPos() {
        return focusPos;
    }

    /**
     * As in each setter here, durationSeconds is ignored and the change is applied at once,
     * whereas the SDK animates it over that time.
     */
    public void setFocusPos(MapPos pos, float durationSeconds) {
        MapBounds b = options.getPanBounds();
        focusPos = b == null ? pos : new MapPos(Math.max(b.getMin().getX(), Math.min(b.getMax().getX(), pos.getX())),
                Math.max(b.getMin().getY(), Math.min(b.getMax().getY(), pos.getY())));
        moved();
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = options.getZoomRange().clamp(zoom);
        moved();
    }

    public float getMapRotation() {
        return rotation;
    }

    public void setMapRotation(float rotation, float durationSeconds) {
        this.rotation = rotation;
        moved();
    }

    public float getTilt() {
        return tilt;
    }

    public void setTilt(float tilt, float durationSeconds) {
        this.tilt = tilt;
        moved();
    }

    /** Centres the bounds and takes the largest zoom at which they fit the screen bounds. */
    public void moveToFitBounds(MapBounds bounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        double w = Math.max(bounds.getMax().getX() - bounds.getMin().getX(), 1e-6);
        double h = Math.max(bounds.getMax().getY() - bounds.getMin().getY(), 1e-6);
        double z = Math.min(Math.log(WORLD_SIZE * screenBounds.getWidth() / (256 * w)),
                Math.log(WORLD_SIZE * screenBounds.getHeight() / (256 * h))) / Math.log(2);
        focusPos = new MapPos((bounds.getMin().getX() + bounds.getMax().getX()) / 2, (bounds.getMin().getY() + bounds.getMax().getY()) / 2);
        setZoom(integerZoom ? (float) Math.floor(z) : (float) z, durationSeconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private double metersPerPixel() {
        return WORLD_SIZE / (256 * Math.pow(2, zoom));
    }

    private MapPos screenToMap(float x, float y) {
        double dx = (x - getWidth() / 2f) * metersPerPixel();
        double dy = -(y - getHeight() / 2f) * metersPerPixel();
        double r = Math.toRadians(rotation);
        return new MapPos(focusPos.getX() + dx * Math.cos(r) - dy * Math.sin(r), focusPos.getY() + dx * Math.sin(r) + dy * Math.cos(r));
    }

    private void moved() {
        if (mapEventListener != null) {
            mapEventListener.onMapMoved();
        }
    }

    private void click(ClickType type, MotionEvent e) {
        if (mapEventListener == null) {
            return;
        }
        MapPos pos = screenToMap(e.getX(), e.getY());
        List<VectorElementClickInfo> hits = new ArrayList<>();
        if (type == ClickType.CLICK_TYPE_SINGLE) {
            double limit = CLICK_RADIUS_PX * metersPerPixel();
            for (Layer layer : layers.getAll()) {
                if (!layer.isVisible() || !(layer instanceof VectorLayer)) {
                    continue;
                }
                for (VectorElement element : shownElements((VectorLayer) layer)) {
                    MapPos a = element.getAnchorPos();
                    if (a != null && Math.hypot(a.getX() - pos.getX(), a.getY() - pos.getY()) < limit) {
                        hits.add(new VectorElementClickInfo(element, a));
                    }
                }
            }
        }
        if (hits.isEmpty()) {
            mapEventListener.onMapClicked(new MapClickInfo(type, pos));
        } else {
            hits.sort((a, b) -> Double.compare(distance(a.getElementClickPos(), pos), distance(b.getElementClickPos(), pos)));
            mapEventListener.onVectorElementClicked(new VectorElementsClickInfo(new VectorElementClickInfoVector(hits)));
        }
    }

    private List<VectorElement> shownElements(VectorLayer layer) {
        if (layer instanceof ClusteredVectorLayer) {
            return ((ClusteredVectorLayer) layer).getShownElements(zoom, metersPerPixel());
        }
        VectorElementVector all = layer.getDataSource().getAll();
        List<VectorElement> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static double distance(MapPos a, MapPos b) {
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }
}
