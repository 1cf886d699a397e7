package app.route;

import java.util.List;

/**
 * An intersection on a step: where it is (longitude, latitude), the bearings of its roads, their
 * classes and which may be entered, the indices of the roads in and out, and its lanes.
 */
public abstract class RouteGeometry extends ValueBase {
    public RouteGeometry(double[] rawLocation, List bearings, List classes, List entry, Integer in, Integer out, List lanes) {
        this.rawLocation = rawLocation;
        this.bearings = bearings;
        this.classes = classes;
        this.entry = entry;
        this.in = in;
        this.out = out;
        this.lanes = lanes;
    }

    public final double[] rawLocation;
    public final List bearings;
    public final List classes;
    public final List entry;
    public final Integer in;
    public final Integer out;
    public final List lanes;
}
