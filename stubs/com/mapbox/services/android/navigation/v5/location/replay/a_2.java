/* Stand-in for the Mapbox navigation SDK's replay location engine (mapbox-android-navigation 0.26 as
 * the app forked it, R8-shortened to a_2; not served), under the short names the app uses: it
 * keeps the route (l a route to switch to, the app's type) and its step cursor (j: c the route,
 * a the leg, b the step, d the step's line, e a count the app caches; the app's cursor extends it),
 * the metres travelled along the step's line (k), the speed (i, metres a second) and the
 * seconds a pass stands for (q); j(engine) is the point reached on the step line, with the index
 * of the line's node before it. h is the last location, o the provider name of the locations it
 * makes; its listeners are told every location it is given (k) or makes (a pass of the app's
 * replay loop). m(location, progress) keeps the app's route progress. */
package com.mapbox.services.android.navigation.v5.location.replay;

import android.location.Location;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    public interface Listener {
        void onLocationChanged(Location location);
    }

    public static class Cursor {
        public final Object c;
        public int a;
        public int b;
        public LineString d;
        public Object e;

        public Cursor(Object route) {
            c = route;
        }

        public Object getRoute() {
            return c;
        }

        /** Whether the cursor stands on a step that has a line. */
        public boolean g() {
            return d != null;
        }
    }

    public Cursor j;
    public Object l;
    public Object progress;
    public double k;
    public float i = 6f;
    public double q = 1.0;
    public String o = "ReplayRouteLocationEngine";
    public Location h;
    public boolean running;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public a_2() {
    }

    public a_2(Location location, Object progress) {
        h = location;
        this.progress = progress;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starts making locations; the last one known is reported at once. */
    public void a() {
        running = true;
        if (h != null) {
            report(h);
        }
    }

    public void stop() {
        running = false;
    }

    /** A location from the device: kept and handed on. */
    public void k(Location location) {
        h = location;
        report(location);
    }

    public void m(Location location, Object routeProgress) {
        h = location;
        progress = routeProgress;
    }

    /** Hands on a location that the replay made. */
    public void report(Location location) {
        h = location;
        for (Listener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    /** The metres of the step line still ahead, or 0 without a line. */
    public double remaining() {
        LineString line = j == null ? null : j.d;
        return line == null ? 0 : Math.max(0, TurfMeasurement.length(line, TurfConstants.UNIT_METERS) - k);
    }

    /** The point k metres along the step line, with the index of the node before it; null once
     * the line is passed or without a line. */
    public static Feature j(a_2 engine) {
        LineString line = engine.j == null ? null : engine.j.d;
        if (line == null || line.coordinates().size() < 2) {
            return null;
        }
        List<Point> points = line.coordinates();
        double travelled = 0;
        for (int index = 0; index < points.size() - 1; index++) {
            double segment = TurfMeasurement.distance(points.get(index), points.get(index + 1), TurfConstants.UNIT_METERS);
            if (travelled + segment >= engine.k) {
                double bearing = TurfMeasurement.bearing(points.get(index), points.get(index + 1));
                Point at = TurfMeasurement.destination(points.get(index), engine.k - travelled, bearing, TurfConstants.UNIT_METERS);
                Feature feature = Feature.fromGeometry(at);
                feature.addNumberProperty("index", index);
                return feature;
            }
            travelled += segment;
        }
        return null;
    }
}
