/* Stand-in for the Mapbox navigation SDK's replay location engine (mapbox-android-navigation 0.26 as
 * the app forked it; not served): it keeps the route (a pending route to switch to, the app's
 * type) and its step cursor (the route, the leg, the step, the step's line and a point offset
 * the app caches; the app's cursor extends it), the metres travelled along the step's line, the
 * speed (metres a second) and the seconds a pass stands for; pointAlongStep(engine) is the point
 * reached on the step line, with the index of the line's node before it. It keeps the last
 * location and the provider name of the locations it makes; its listeners are told every
 * location it is given (updateLocation) or makes (a pass of the app's replay loop).
 * updateProgress(location, progress) keeps the app's route progress. */
package com.mapbox.services.android.navigation.v5.location.replay;

import android.location.Location;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplayRouteLocationEngine {

    public interface Listener {
        void onLocationChanged(Location location);
    }

    public static class Cursor {
        public final Object route;
        public int legIndex;
        public int stepIndex;
        public LineString stepLine;
        public Object cachedPointOffset;

        public Cursor(Object route) {
            this.route = route;
        }

        public Object getRoute() {
            return route;
        }

        /** Whether the cursor stands on a step that has a line. */
        public boolean hasStepLine() {
            return stepLine != null;
        }
    }

    public Cursor currentStepCursor;
    public Object pendingRoute;
    public Object progress;
    public double distanceTravelled;
    public float speed = 6f;
    public double secondsPerPass = 1.0;
    public String providerName = "ReplayRouteLocationEngine";
    public Location lastLocation;
    public boolean running;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public ReplayRouteLocationEngine() {
    }

    public ReplayRouteLocationEngine(Location location, Object progress) {
        lastLocation = location;
        this.progress = progress;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starts making locations; the last one known is reported at once. */
    public void start() {
        running = true;
        if (lastLocation != null) {
            report(lastLocation);
        }
    }

    public void stop() {
        running = false;
    }

    /** A location from the device: kept and handed on. */
    public void updateLocation(Location location) {
        lastLocation = location;
        report(location);
    }

    public void updateProgress(Location location, Object routeProgress) {
        lastLocation = location;
        progress = routeProgress;
    }

    /** Hands on a location that the replay made. */
    public void report(Location location) {
        lastLocation = location;
        for (Listener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    /** The metres of the step line still ahead, or 0 without a line. */
    public double remaining() {
        LineString line = currentStepCursor == null ? null : currentStepCursor.stepLine;
        return line == null ? 0 : Math.max(0, TurfMeasurement.length(line, TurfConstants.UNIT_METERS) - distanceTravelled);
    }

    /** The point distanceTravelled metres along the step line, with the index of the node before it; null once
     * the line is passed or without a line. */
    public static Feature pointAlongStep(ReplayRouteLocationEngine engine) {
        LineString line = engine.currentStepCursor == null ? null : engine.currentStepCursor.stepLine;
        if (line == null || line.coordinates().size() < 2) {
            return null;
        }
        List<Point> points = line.coordinates();
        double travelled = 0;
        for (int index = 0; index < points.size() - 1; index++) {
            double segment = TurfMeasurement.distance(points.get(index), points.get(index + 1), TurfConstants.UNIT_METERS);
            if (travelled + segment >= engine.distanceTravelled) {
                double bearing = TurfMeasurement.bearing(points.get(index), points.get(index + 1));
                Point at = TurfMeasurement.destination(points.get(index), engine.distanceTravelled - travelled, bearing, TurfConstants.UNIT_METERS);
                Feature feature = Feature.fromGeometry(at);
                feature.addNumberProperty("index", index);
                return feature;
            }
            travelled += segment;
        }
        return null;
    }
}
