package route;

import app.route.ValueBase;

/**
 * One step of a route leg: the road's name and the step's line as an encoded polyline (precision
 * 6).
 */
public abstract class LegStep extends ValueBase {
    public LegStep(String name, String geometry) {
        this.name = name;
        this.geometry = geometry;
    }

    public final String name;
    public final String geometry;
}
