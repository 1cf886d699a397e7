/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the map object of a MapView. It keeps the
 * camera, padding, style URL, layers, images and markers it is given, tells its listeners of camera
 * moves and of taps on the map or a marker; nothing is drawn: a feature query (queryRenderedFeatures) finds the point features
 * of the shown layers' GeoJSON sources within reach of the screen point, by the map's projection.
 * layerFromJson parses a layer; setGeoJson/getGeoJson keep the feature collection of each GeoJSON source. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapboxMap {
    /** Camera moves started by the app (as against a gesture, 1). */
    public static final int REASON_API_ANIMATION = 3;
    private static final float TAP_RADIUS_PX = 24;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker, LatLng latLng);
    }

    public interface OnMarkerLongClickListener {
        boolean onMarkerLongClick(Marker marker, LatLng latLng);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnStyleLoadedListener {
        void onStyleLoaded(String style);
    }

    final MapView view;
    final int[] padding = new int[4];
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Layer> layers = new ArrayList<>();
    private final HashMap<String, Bitmap> images = new HashMap<>();
    private final HashMap<String, FeatureCollection> geoJson = new HashMap<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> moveStarted = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> moving = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> idle = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> clicks = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> longClicks = new CopyOnWriteArrayList<>();
    private OnPolylineClickListener polylineClick;
    private OnMarkerClickListener markerClick;
    private OnMarkerLongClickListener markerLongClick;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private String styleUrl;

    MapboxMap(MapView view) {
        this.view = view;
    }

    /** A layer from its style JSON: id, type and the layout's visibility. */
    public static Layer layerFromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            String id = o.getString("id");
            String type = o.getString("type");
            String source = o.optString("source", null);
            Layer layer = "symbol".equals(type) ? new SymbolLayer(id, source)
                    : "fill-extrusion".equals(type) ? new FillExtrusionLayer(id, source) : new Layer(id, type, source);
            JSONObject layout = o.optJSONObject("layout");
            if (layout != null && layout.has("visibility")) {
                layer.setProperties(PropertyFactory.visibility(layout.getString("visibility")));
            }
            return layer;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a layer: " + e.getMessage(), e);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setStyleUrl(String styleUrl, OnStyleLoadedListener listener) {
        this.styleUrl = styleUrl;
        if (listener != null) {
            // The listener and the style listeners of the view run at once, before setStyleUrl
            // returns, whereas the SDK loads the style asynchronously and reports it later.
            listener.onStyleLoaded(styleUrl);
        }
        view.styleLoaded();
    }

    /** The width of the map view in pixels. */
    public float getWidth() {
        return view.getWidth();
    }

    /** The height of the map view in pixels. */
    public float getHeight() {
        return view.getHeight();
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStarted.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idle.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moving.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clicks.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClicks.add(listener);
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void setOnMarkerLongClickListener(OnMarkerLongClickListener listener) {
        markerLongClick = listener;
    }

    public void animateCamera(CameraUpdate update) {
        move(update, REASON_API_ANIMATION, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        move(update, REASON_API_ANIMATION, callback);
    }

    /**
     * The duration is ignored: the camera jumps at once and the move-started, move and idle
     * listeners and onFinish all run before this returns, whereas the SDK animates over time and
     * reports the end asynchronously.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, REASON_API_ANIMATION, callback);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public double getMinZoomLevel() {
        return 0;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    private double maxZoom = 22;

    /** Sets the highest zoom the camera may reach (getMaxZoomLevel reads it). */
    public void setMaxZoomPreference(double maxZoom) {
        // The value is only stored and read back by getMaxZoomLevel; move does not clamp the
        // camera zoom to it, unlike the SDK.
        this.maxZoom = maxZoom;
    }

    public double getMaxTilt() {
        return 60;
    }

    /** The layers, lowest z-index first. */
    public List<Layer> getLayers() {
        return Collections.unmodifiableList(layers);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
        layers.sort(Comparator.comparingInt(Layer::getZIndex));
    }

    /** Sets (or, with null, removes) the features of the GeoJSON source of that id. */
    public void setGeoJson(String sourceId, FeatureCollection features) {
        if (features == null) {
            geoJson.remove(sourceId);
        } else {
            geoJson.put(sourceId, features);
        }
    }

    public FeatureCollection getGeoJson(String sourceId) {
        return geoJson.get(sourceId);
    }

    public void addImage(String name, Bitmap bitmap, boolean sdf) {
        // The sdf flag is ignored here, unlike the SDK, which uses it to mark the image as a
        // signed distance field.
        images.put(name, bitmap);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.build();
        markers.add(marker);
        return marker;
    }

    /**
     * The point features of the given shown layers' GeoJSON sources whose position lies within reach of
     * the screen point, the topmost layer's first, the nearest first within a layer.
     */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        // With no layer ids nothing is found here, since each layer must be named, whereas the SDK
        // then queries every layer; the stub also returns only Point features of GeoJSON sources
        // within 24 px, not whatever geometry is drawn at the point.
        List<String> ids = Arrays.asList(layerIds);
        List<Feature> found = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            FeatureCollection source = geoJson.get(layer.getSourceId());
            if (!ids.contains(layer.getId()) || source == null || source.features() == null
                    || !"visible".equals(layer.getVisibility().value)) {
                continue;
            }
            List<Feature> hits = new ArrayList<>();
            for (Feature f : source.features()) {
                if (f.geometry() instanceof Point && distance((Point) f.geometry(), point) <= TAP_RADIUS_PX) {
                    hits.add(f);
                }
            }
            hits.sort(Comparator.comparingDouble(f -> distance((Point) f.geometry(), point)));
            found.addAll(hits);
        }
        return found;
    }

    private double distance(Point p, PointF screen) {
        PointF at = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
        return Math.hypot(at.x - screen.x, at.y - screen.y);
    }

    private void move(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition to = update.getCameraPosition(this);
        camera = new CameraPosition(to.target != null ? to.target : camera.target, to.zoom >= 0 ? to.zoom : camera.zoom,
                to.bearing >= 0 ? to.bearing : camera.bearing, to.tilt >= 0 ? to.tilt : camera.tilt);
        for (OnCameraMoveStartedListener l : moveStarted) {
            l.onCameraMoveStarted(reason);
        }
        for (OnCameraMoveListener l : moving) {
            l.onCameraMove();
        }
        for (OnCameraIdleListener l : idle) {
            l.onCameraIdle();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** A tap on the map view: the nearest marker within reach, else the map itself. */
    void onTap(PointF point, boolean longPress) {
        LatLng latLng = projection.fromScreenLocation(point);
        Marker hit = null;
        double best = TAP_RADIUS_PX;
        for (Marker m : markers) {
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = projection.toScreenLocation(m.getPosition());
            double d = Math.hypot(p.x - point.x, p.y - point.y);
            if (d <= best) {
                best = d;
                hit = m;
            }
        }
        if (hit != null && !longPress && markerClick != null && markerClick.onMarkerClick(hit, latLng)) {
            return;
        }
        if (hit != null && longPress && markerLongClick != null && markerLongClick.onMarkerLongClick(hit, latLng)) {
            return;
        }
        if (longPress) {
            for (OnMapLongClickListener l : longClicks) {
                l.onMapLongClick(latLng);
            }
        } else {
            for (OnMapClickListener l : clicks) {
                l.onMapClick(latLng);
            }
        }
    }
}
