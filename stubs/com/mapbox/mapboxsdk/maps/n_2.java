/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the map object, under the short names the app calls. It keeps the
 * camera, padding, style URL, layers, images and markers it is given, tells its listeners of camera
 * moves and of taps on the map or a marker; nothing is drawn: a feature query (l1) finds the point features
 * of the shown layers' GeoJSON sources within reach of the screen point, by the map's projection. Listeners: r move started, q idle, o move, t click, u long click, l2 polyline click,
 * o2 marker click, m2 marker long click. Camera: Q animate, X0 move, H animate over a duration.
 * F0 projection, P0 UI settings, p0 layers, j1 parses a layer, j adds a marker, l1 queries rendered
 * features, q2 sets padding, z2 sets the style URL, w0/v0/B0 minimum zoom, maximum zoom and
 * maximum tilt; setGeoJson/getGeoJson keep the feature collection of each GeoJSON source. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.j_2;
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

public abstract class n_2 {
    /** Camera moves started by the app (as against a gesture, 1). */
    public static final int REASON_API_ANIMATION = 3;
    private static final float TAP_RADIUS_PX = 24;

    public interface h_2 {
        void a();
    }

    public interface f_2 {
        void d();
    }

    public interface i_2 {
        void b(int reason);
    }

    public interface q_2 {
        void c(LatLng latLng);
    }

    public interface r_2 {
        void a(LatLng latLng);
    }

    public interface s_2 {
        void a(Polyline polyline, LatLng latLng);
    }

    public interface x_2 {
        boolean b(Marker marker, LatLng latLng);
    }

    public interface t_2 {
        boolean c(Marker marker, LatLng latLng);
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
    private final List<i_2> moveStarted = new CopyOnWriteArrayList<>();
    private final List<f_2> moving = new CopyOnWriteArrayList<>();
    private final List<h_2> idle = new CopyOnWriteArrayList<>();
    private final List<q_2> clicks = new CopyOnWriteArrayList<>();
    private final List<r_2> longClicks = new CopyOnWriteArrayList<>();
    private s_2 polylineClick;
    private x_2 markerClick;
    private t_2 markerLongClick;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private String styleUrl;

    n_2(MapView view) {
        this.view = view;
    }

    /** A layer from its style JSON: id, type and the layout's visibility. */
    public static Layer j1(String json) {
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

    public Projection F0() {
        return projection;
    }

    public UiSettings P0() {
        return uiSettings;
    }

    public void z2(String styleUrl, OnStyleLoadedListener listener) {
        this.styleUrl = styleUrl;
        if (listener != null) {
            listener.onStyleLoaded(styleUrl);
        }
        view.styleLoaded();
    }

    /** The width of the map view in pixels. */
    public float Q0() {
        return view.getWidth();
    }

    /** The height of the map view in pixels. */
    public float j0() {
        return view.getHeight();
    }

    public void r(i_2 listener) {
        moveStarted.add(listener);
    }

    public void q(h_2 listener) {
        idle.add(listener);
    }

    public void o(f_2 listener) {
        moving.add(listener);
    }

    public void t(q_2 listener) {
        clicks.add(listener);
    }

    public void u(r_2 listener) {
        longClicks.add(listener);
    }

    public void l2(s_2 listener) {
        polylineClick = listener;
    }

    public void o2(x_2 listener) {
        markerClick = listener;
    }

    public void m2(t_2 listener) {
        markerLongClick = listener;
    }

    public void Q(CameraUpdate update) {
        move(update, REASON_API_ANIMATION, null);
    }

    public void X0(CameraUpdate update, CancelableCallback callback) {
        move(update, REASON_API_ANIMATION, callback);
    }

    public void H(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, REASON_API_ANIMATION, callback);
    }

    public void q2(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public double w0() {
        return 0;
    }

    public double v0() {
        return maxZoom;
    }

    private double maxZoom = 22;

    /** Sets the highest zoom the camera may reach (v0 reads it). */
    public void X1(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public double B0() {
        return 60;
    }

    /** The layers, lowest z-index first. */
    public List<Layer> p0() {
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
        images.put(name, bitmap);
    }

    public Marker j(j_2 options) {
        Marker marker = options.build();
        markers.add(marker);
        return marker;
    }

    /**
     * The point features of the given shown layers' GeoJSON sources whose position lies within reach of
     * the screen point, the topmost layer's first, the nearest first within a layer.
     */
    public List<Feature> l1(PointF point, String... layerIds) {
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
        for (i_2 l : moveStarted) {
            l.b(reason);
        }
        for (f_2 l : moving) {
            l.d();
        }
        for (h_2 l : idle) {
            l.a();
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
        if (hit != null && !longPress && markerClick != null && markerClick.b(hit, latLng)) {
            return;
        }
        if (hit != null && longPress && markerLongClick != null && markerLongClick.c(hit, latLng)) {
            return;
        }
        if (longPress) {
            for (r_2 l : longClicks) {
                l.a(latLng);
            }
        } else {
            for (q_2 l : clicks) {
                l.c(latLng);
            }
        }
    }
}
